package com.app.jnga.amodule.base;

/**
 * 不带标题栏的Activity基类（首页使用）
 */
public class BaseNoToolBarActivity extends BaseActivity {
}
