package com.valvitor.guoko.shared.bean;

/**
 * A member type or level and its label; 99 means all.
 */
public class VipTypeInfo {
    public int vipType;
    public String vipTypeStr;

    public VipTypeInfo(int vipType, String vipTypeStr) {
        this.vipType = vipType;
        this.vipTypeStr = vipTypeStr;
    }
}
