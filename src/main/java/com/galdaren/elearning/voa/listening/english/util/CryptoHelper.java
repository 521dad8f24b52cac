package com.galdaren.elearning.voa.listening.english.util;

/**
 * Placeholder: the key and the text that TextDecoder.decrypt hands here are hidden on purpose, and
 * by this project's rules nothing decrypts them. Only TextDecoder.decrypt calls it, and nothing
 * calls that.
 */
public class CryptoHelper {
    public static String decrypt(String key, String text) {
        throw new UnsupportedOperationException("decrypts nothing");
    }
}
