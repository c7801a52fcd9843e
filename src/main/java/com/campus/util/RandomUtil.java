package com.campus.util;

import java.util.Random;

/** Random numbers. */
public class RandomUtil {
    private static final Random random = new Random();

    /** A random number of exactly the given count of digits (1..18). */
    public static long randomNumber(int digits) {
        long low = 1;
        for (int i = 1; i < digits; i++) {
            low *= 10;
        }
        long span = low * 9;
        return low + (long) (random.nextDouble() * span);
    }
}
