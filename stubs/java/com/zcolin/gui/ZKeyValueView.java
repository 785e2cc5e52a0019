package com.zcolin.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the zcolin GUI library's ZKeyValueView, written for this app from its callers: a
 * clickable row of an optional icon (android:src or setKeyImage(url)), the key label (android:text
 * or setKeyText) and a ">" arrow on the right. The children are built in code.
 */
public class ZKeyValueView extends LinearLayout {
    private final ImageView imgKey;
    private final TextView txtKey;

    public ZKeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (12 * density));
        }

        // The attribute ids must be sorted ascending: src (0x01010119) < text (0x0101014f).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        Drawable icon = a.getDrawable(0);
        CharSequence key = a.getText(1);
        a.recycle();

        int iconSize = (int) (24 * density);
        imgKey = new ImageView(context);
        imgKey.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams lpIcon = new LayoutParams(iconSize, iconSize);
        lpIcon.rightMargin = (int) (10 * density);
        addView(imgKey, lpIcon);
        if (icon != null) {
            imgKey.setImageDrawable(icon);
        } else {
            imgKey.setVisibility(View.GONE);
        }

        txtKey = new TextView(context);
        txtKey.setTextColor(Color.parseColor("#333333"));
        txtKey.setTextSize(15);
        txtKey.setSingleLine(true);
        txtKey.setEllipsize(TextUtils.TruncateAt.END);
        txtKey.setText(key);
        addView(txtKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView txtArrow = new TextView(context);
        txtArrow.setText(">");
        txtArrow.setTextColor(Color.parseColor("#999999"));
        txtArrow.setTextSize(15);
        addView(txtArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setKeyText(String text) {
        txtKey.setText(text);
    }

    /** Loads an image address (http, file:///android_asset/..., or a local path) into the icon. */
    public void setKeyImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imgKey.setVisibility(View.VISIBLE);
        ZBanner.loadImage(imgKey, url);
    }
}
