/*
 * Darkens an ARGB color by scaling red, green and blue by 0.9, rounding down and keeping alpha;
 * for example, red 200 becomes 180 and green 100 becomes 90.
 */
package com.pelvolin.frame.utils;

import android.graphics.Color;

/**
 * 颜色变暗工具类
 */
public class ColorUtil {

    //变暗 颜色 RGB乘以0.9
    public static int colorBurn(int RGBValues) {
        int alpha = RGBValues >> 24;
        int red = RGBValues >> 16 & 0xFF;
        int green = RGBValues >> 8 & 0xFF;
        int blue = RGBValues & 0xFF;
        red = (int) Math.floor(red * (1 - 0.1));
        green = (int) Math.floor(green * (1 - 0.1));
        blue = (int) Math.floor(blue * (1 - 0.1));
        return Color.argb(alpha, red, green, blue);
    }
}
