package com.zcolin.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the zcolin GUI library's ZEditTextWithClear, written for this app from its callers:
 * a plain EditText (the callers only use inherited EditText members).
 */
public class ZEditTextWithClear extends EditText {

    public ZEditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
