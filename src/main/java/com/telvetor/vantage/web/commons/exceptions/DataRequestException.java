package com.telvetor.vantage.web.commons.exceptions;

/**
 * Thrown when getResources in DeviceService failed
 */
public class DataRequestException extends Exception
{
}
