/*
 * Lazily created singleton that resolves an "img" cache directory under the app's external cache.
 * It falls back to the internal cache when no external cache directory is available.
 */
package com.pelvolin.frame.app;

import java.io.File;

/**
 * 框架使用的目录
 */
public class FramePathConst {

    private static FramePathConst instance;

    public static synchronized FramePathConst getInstance() {
        if (instance == null) {
            instance = new FramePathConst();
        }
        return instance;
    }

    /**
     * 图片缓存目录（已创建，以分隔符结尾）
     */
    public String getPathImgCache() {
        // Reads BaseApp.APP_CONTEXT, so this must run after the application's onCreate.
        File base = BaseApp.APP_CONTEXT.getExternalCacheDir();
        if (base == null) {
            base = BaseApp.APP_CONTEXT.getCacheDir();
        }
        File dir = new File(base, "img");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, for example path +
        // "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }
}
