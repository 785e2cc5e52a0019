/*
 * File helpers built on one private copy loop: reading a whole stream as UTF-8 text, creating a
 * file with its parent directories, deleting, and copying an asset to a path. Errors in createFile
 * and copyFileFromAssets are printed and swallowed, the latter returning false, while readFileStr
 * rethrows.
 */
package com.pelvolin.frame.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 读取流中的全部内容（UTF-8），读完关闭流
     */
    public static String readFileStr(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The stream is read to its end before decoding, so a multi-byte UTF-8 character split
            // across buffers still decodes correctly.
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            // The caller's stream is closed here even when reading fails.
            in.close();
        }
    }

    /**
     * 返回路径对应的File；文件不存在时创建（含父目录），已存在的文件保持不变
     */
    public static File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                // A failure is only printed, so the returned File may not exist on disk.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static boolean delete(File file) {
        // A null file returns false, and a file that is already absent counts as deleted.
        return file != null && (!file.exists() || file.delete());
    }

    /**
     * 把assets中的文件复制到destPath（自动创建父目录）
     */
    public static boolean copyFileFromAssets(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            // FileOutputStream overwrites any existing file at destPath.
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed whether copying worked or not, and errors from closing are
            // ignored.
            close(in);
            close(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
