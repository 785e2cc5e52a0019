/*
 * Resolves, once when the class is first loaded, the directory prefixes the app writes to, each
 * ending in a separator. The static block reads BaseApp.APP_CONTEXT, so that context must be set
 * before any field here is first touched.
 */
package com.app.jnga.utils;

import com.pelvolin.frame.app.BaseApp;
import com.pelvolin.frame.utils.SDCardUtil;

import java.io.File;

/**
 * =========================================================
 * 描    述： 文件系统中的目录路径
 * =========================================================
 */
public class PathConst {
    /**
     * SD卡根目录
     */
    public static String SDCARD;
    public static String APP;//应用目录 建议将所有的应用相关存放于此
    public static final String CACHE;//缓存目录
    public static final String FILE;//自定义文件目录
    public static final String ASSETS;//Asset目录


    //定义存放目录常量
    static {
        boolean sdCardExist = SDCardUtil.isSDCardEnable();//判断sd卡是否存在

        // Without an SD card, SDCardUtil's root directory is used instead, so APP still gets a
        // base path.
        if (sdCardExist) {
            SDCARD = SDCardUtil.getSDCardPath() + File.separator;
        } else {
            SDCARD = SDCardUtil.getRootDirectoryPath() + File.separator;
        }

        APP = SDCARD + "LightHouse/";
        File cacheFile = BaseApp.APP_CONTEXT.getExternalCacheDir();
        // The external cache and files directories can be null when external storage is
        // unavailable; the internal directories are then used instead, here and for FILE below.
        CACHE = (cacheFile == null ? BaseApp.APP_CONTEXT.getCacheDir().getPath() + File.separator :
                cacheFile.getPath() + File.separator);

        File file = BaseApp.APP_CONTEXT.getExternalFilesDir(null);
        FILE = (file == null ?
                BaseApp.APP_CONTEXT.getFilesDir().getPath() + File.separator : file.getPath() + File
                        .separator);

        ASSETS = "file:///android_asset/";
    }
}
