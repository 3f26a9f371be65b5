package com.telvetor.vantage.components.web.interfaces.security;

public class ExpiredPasswordException extends com.telvetor.vantage.web.commons.exceptions.ExpiredPasswordException {
}
