/*
 * Picasso helpers that choose the load source from the string. Null or blank loads nothing, so
 * only the placeholder shows. A leading slash is treated as a local file path. Anything else is
 * passed to Picasso as a URI.
 */
package com.pelvolin.frame.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 图片加载（Picasso）：网络地址、file:///android_asset/地址、本地文件路径或drawable资源
 */
public class ImageLoaderUtils {

    public static void displayImage(Context context, String url, ImageView imageView) {
        create(context, url).into(imageView);
    }

    /**
     * @param placeholder 加载中、加载失败或地址为空时显示的图片
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        create(context, url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayImage(Context context, int drawableRes, ImageView imageView) {
        Picasso.with(context).load(drawableRes).into(imageView);
    }

    private static RequestCreator create(Context context, String url) {
        Picasso picasso = Picasso.with(context);
        // Loading a null path makes Picasso cancel any request on the view and show the
        // placeholder, if one is set.
        if (url == null || url.trim().length() == 0) {
            return picasso.load((String) null);
        }
        if (url.startsWith("/")) {
            return picasso.load(new File(url));
        }
        return picasso.load(url);
    }
}
