/*
 * Holds one private retry limit, starting at three.
 */
package com.campus.service;

public final class RetryConfig {

    private int maxRetries = 3;

}
