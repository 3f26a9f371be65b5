package com.telvetor.vantage.commons;

/**
 * The settings of the server's environment (ZYCNM_DEPLOY_HOME...): a system
 * property of that name, else the environment variable.
 */
public class SystemEnvironmentVariables {

    public static String get(String name) {
        return System.getProperty(name, System.getenv(name));
    }
}
