/*
 * One row of a form: a key label and an editable value with a clear control, inflated from
 * z_keyedit and styled from ZKeyEdit XML attributes in the constructor. Callers then read or set
 * the value text and its input type. Only the two-argument constructor exists, so the view is
 * meant to be created from layout XML.
 */
package com.app.jnga.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jnga.R;
import com.zcolin.gui.ZEditTextWithClear;

/**
 * =========================================================
 * 自定义个人信息一行修改控件
 * =========================================================
 */
public class ZKeyEdit extends LinearLayout {
    private ZEditTextWithClear zedValue;
    private TextView txtKey;

    public ZKeyEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated into this view before the findViewById calls, since both
        // child views come from it.
        LayoutInflater.from(context).inflate(R.layout.z_keyedit, this);

        zedValue = findViewById(R.id.zed_value);
        txtKey = findViewById(R.id.txt_key);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZKeyEdit);
        if (ta != null) {
            //set bg
            int rsId = ta.getResourceId(R.styleable.ZKeyEdit_zkeBackground, R.color.bg_color);
            this.setBackgroundResource(rsId);

            //key name
            String keyName = ta.getString(R.styleable.ZKeyEdit_zkeKey);
            txtKey.setText(keyName);

            //key color
            int color = ta.getColor(R.styleable.ZKeyEdit_zkeKeyColor, 0);
            // A color of 0 counts as not set, so an explicit fully transparent black is ignored
            // and the layout's own color stays.
            if (color != 0) {
                txtKey.setTextColor(color);
            }

            //key size
            int textSize = (int) ta.getDimension(R.styleable.ZKeyEdit_zkeKeySize, 15);
            // When the size attribute is given, getDimension has already converted it to pixels,
            // so the unit is PX; otherwise the default 15 is applied as 15sp.
            txtKey.setTextSize(ta.hasValue(R.styleable.ZKeyEdit_zkeKeySize) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, textSize);

            //value hint
            String valueName = ta.getString(R.styleable.ZKeyEdit_zkeValue);
            zedValue.setHint(valueName);

            //value color
            int valColor = ta.getColor(R.styleable.ZKeyEdit_zkeValueColor, 0);
            if (valColor != 0) {
                zedValue.setTextColor(valColor);
            }

            //value size
            int valSize = (int) ta.getDimension(R.styleable.ZKeyEdit_zkeValueSize, 15);
            // Same rule as the key size: a given size is in pixels, and a missing one becomes
            // 15sp.
            zedValue.setTextSize(ta.hasValue(R.styleable.ZKeyEdit_zkeValueSize) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, valSize);

            ta.recycle();
        }
    }

    public String getKeyName() {
        return txtKey.getText().toString();
    }


    public String getValueName() {
        return zedValue.getText().toString();
    }

    public void setValueName(String name) {
        zedValue.setText(name);
    }

    public void setInputType(int type) {
        zedValue.setInputType(type);
    }


}
