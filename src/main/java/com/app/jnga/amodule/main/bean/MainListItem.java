/*
 * Same per-entry fields as MainPage.MainPageItems plus type, so headers and entries fit one list.
 */
package com.app.jnga.amodule.main.bean;

/**
 * 首页网格的一行, type 1 为分组标题, 2 为入口
 */
public class MainListItem {
    public int     type;
    public String  id;
    public String  name;
    public String  img_url;
    public boolean start_login;
    public String  jump_address;
}
