package com.zcolin.gui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the zcolin GUI library's ZEditTextWithPassword, written for this app from its
 * callers: an EditText whose input type is a hidden password unless the layout sets android:inputType.
 */
public class ZEditTextWithPassword extends EditText {

    public ZEditTextWithPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
