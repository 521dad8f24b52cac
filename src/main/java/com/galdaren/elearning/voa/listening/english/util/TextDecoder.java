/*
 * Turns stored strings into text. decodeBase64 decodes Base64 into a string using the platform
 * default charset, and decrypt runs CryptoHelper twice using the key fields in AppConstants.
 */
package com.galdaren.elearning.voa.listening.english.util;

import android.util.Base64;

public class TextDecoder {
    public static String decodeBase64(String content) {
        String string = "";
        try {
            // Null or blank input skips decoding and returns the empty string.
            if (content != null && content.trim().length() > 0) {
                string = new String(Base64.decode(content.getBytes(), Base64.DEFAULT));
            }
        } catch (Exception ex) {
            // undecodable input yields an empty string
        }
        return string;
    }

    public static String decrypt(String text) {
        return CryptoHelper.decrypt(CryptoHelper.decrypt(decodeBase64(AppConstants.ENCODED_MASTER_KEY), AppConstants.ENCRYPTED_KEY), text);
    }
}
