package com.telvetor.vantage.components.web.interfaces.security;

public class InvalidLoginException extends com.telvetor.vantage.web.commons.exceptions.InvalidLoginException {
}
