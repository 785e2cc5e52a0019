package com.app.jnga.entity;

/**
 * 办事指南列表项(仅作点击监听的类型参数)
 */
public class ActGuideListItem {
}
