/*
 * Base activity that turns off the frame's immersive mode by returning false from isImmerse.
 */
package com.app.jnga.amodule.base;

import com.pelvolin.frame.app.BaseFrameActivity;

/**
 * Activity基类，不使用沉浸式
 */

public class BaseActivity extends BaseFrameActivity {


    @Override
    protected boolean isImmerse() {
        return false;
    }

}
