/*
 * One list row; type 1 gives a title row, anything else a tile.
 */
package com.app.jnga.entity;

public class AppSquareItem {
    public int type;
    public String img_url;
    public String name;
    public String id;
    public String jump_address;
}
