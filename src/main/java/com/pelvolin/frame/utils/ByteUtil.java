/*
 * Converts a byte array to lowercase hexadecimal text.
 */
package com.pelvolin.frame.utils;

/**
 * 字节工具类
 */
public class ByteUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 转为小写十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two characters, high nibble then low. For example, byte -1 (0xFF)
            // gives "ff"; the mask keeps sign extension out of the high nibble.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
