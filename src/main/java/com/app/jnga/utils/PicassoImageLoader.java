/*
 * Adapts the image picker's loader interface to Picasso, so each picked image is loaded from a
 * local file path into the given view.
 */
package com.app.jnga.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图片选择器使用的 Picasso 图片加载器
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The image is scaled down to fit within width by height only when both sizes are
        // positive; otherwise it loads at its own size.
        if (width > 0 && height > 0) {
            Picasso.with(activity).load(new File(path)).resize(width, height).centerInside().into(imageView);
        } else {
            Picasso.with(activity).load(new File(path)).into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
        // Picasso 2.5.2 没有清空全部内存缓存的公开方法
    }
}
