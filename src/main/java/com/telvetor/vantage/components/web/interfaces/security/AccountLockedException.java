package com.telvetor.vantage.components.web.interfaces.security;

public class AccountLockedException extends com.telvetor.vantage.web.commons.exceptions.AccountLockedException {
}
