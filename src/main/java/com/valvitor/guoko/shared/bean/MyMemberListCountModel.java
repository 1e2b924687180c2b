package com.valvitor.guoko.shared.bean;

/**
 * How many members the user has, directly and by sharing.
 */
public class MyMemberListCountModel {
    public int directlyCount;
    public int sharingCount;
}
