package com.valvitor.guoko.shared.bean;

/**
 * A link row: title, icon, badge count and icon colour (0 = not set).
 */
public class MeLinkModel {
    public String title;
    public int iconRes;
    public int badge;
    public int iconColor;
}
