/*
 * Builds a string of the given length, each character drawn uniformly from the 62 letters and
 * digits in CHARS by one shared SecureRandom; length 0 gives an empty string.
 */
package com.lorvovo.driver.utils;

import java.security.SecureRandom;

/**
 * Random strings for request nonces.
 */
public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
