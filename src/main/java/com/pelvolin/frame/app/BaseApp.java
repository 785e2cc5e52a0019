/*
 * Stores the Application itself in a static field at start-up, so code without a Context can reach
 * one. The field is null until onCreate runs.
 */
package com.pelvolin.frame.app;

import android.app.Application;
import android.content.Context;

/**
 * Application基类，保存全局的ApplicationContext
 */
public class BaseApp extends Application {

    /** 全局Context，在onCreate中赋值 */
    public static Context APP_CONTEXT;

    @Override
    public void onCreate() {
        APP_CONTEXT = this;
        super.onCreate();
    }
}
