/*
 * Computes MD5 digests of a string, a byte array or a whole file and returns them as hex text from
 * ByteUtil.toHexString. The string overload encodes its input as UTF-8 and delegates to the
 * byte-array one. Every failure is reported as an empty string rather than thrown, so callers
 * cannot tell an error from empty input.
 */
package com.pelvolin.frame.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * =========================================================
 * 描    述： 对字符串MD5加密
 * =========================================================
 */
public class MD5Util {

    public static String getMD5Str(String source) {
        byte[] bytes = null;
        String ret = "";
        // Null or empty input skips hashing and returns "", not the digest of the empty string.
        if (source != null && source.length() != 0) {
            try {
                bytes = source.getBytes("UTF-8");
                ret = getMD5Str(bytes);
                if (ret == null) {
                    ret = "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static String getMD5Str(byte[] bytes) {
        String ret = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            if (null == digester) {
                ret = "";
            } else {
                digester.reset();
                digester.update(bytes);
                byte[] byteDigest = digester.digest();
                ret = ByteUtil.toHexString(byteDigest);
            }
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    public static String getFileMD5String(File file) {
        String ret = "";
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            if (null == digester) {
                ret = "";
            } else {
                digester.reset();
                in = new FileInputStream(file);
                FileChannel ch = in.getChannel();
                // The whole file is mapped read-only from offset 0 to its current length and
                // digested in one update; a missing or unreadable file ends in the catch and
                // returns "".
                MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                digester.update(byteBuffer);
                byte[] byteDigest = digester.digest();
                ret = ByteUtil.toHexString(byteDigest);
            }
        } catch (Exception e) {
            ret = "";
        } finally {
            // Closing in finally releases the stream on both success and failure.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
