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

        LayoutInflater.from(context).inflate(R.layout.z_keyedit, this);

        zedValue = findViewById(R.id.zed_value);
        txtKey = findViewById(R.id.txt_key);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZKeyEdit);
        if (ta != null) {
            //set bg
            int rsId = ta.getResourceId(0, R.color.bg_color);
            this.setBackgroundResource(rsId);

            //key name
            String keyName = ta.getString(1);
            txtKey.setText(keyName);

            //key color
            int color = ta.getColor(2, 0);
            if (color != 0) {
                txtKey.setTextColor(color);
            }

            //key size
            int textSize = (int) ta.getDimension(3, 15);
            txtKey.setTextSize(ta.hasValue(3) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, textSize);

            //value hint
            String valueName = ta.getString(4);
            zedValue.setHint(valueName);

            //value color
            int valColor = ta.getColor(5, 0);
            if (valColor != 0) {
                zedValue.setTextColor(valColor);
            }

            //value size
            int valSize = (int) ta.getDimension(6, 15);
            zedValue.setTextSize(ta.hasValue(6) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, valSize);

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
