/*
 * Shows each lowercase ASCII letter as its uppercase form, while the stored text and all other
 * characters stay unchanged.
 */
package com.app.jnga.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中的小写字母显示为大写（如车牌号），实际文字不变
 */
public class ZBig extends ReplacementTransformationMethod {
    /**
     * The two arrays pair by index, so both must stay 26 long and in the same order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
