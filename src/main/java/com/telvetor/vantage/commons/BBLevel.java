package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * The level of a building block, kept in its record.
 */
public class BBLevel implements Serializable {
}
