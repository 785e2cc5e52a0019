/*
 * Turns a string into its SHA-1 digest, written as 40 lowercase hex characters.
 */
package com.app.jnga.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要工具
 */
public class CryptSHA1 {

    /**
     * 字符串（UTF-8）的SHA-1摘要，小写十六进制
     */
    public static String sha1Hash(String input) {
        try {
            // Bytes come from UTF-8 explicitly, so the hash does not depend on the default
            // charset; a null input throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xf after the shift drops sign bits: byte 0xAB yields 'a' then 'b',
                // and 0x0F yields '0' then 'f', so leading zeros are kept.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a required MessageDigest algorithm on Java platforms, so the checked
            // exception is rethrown unchecked instead of declared.
            throw new IllegalStateException(e);
        }
    }
}
