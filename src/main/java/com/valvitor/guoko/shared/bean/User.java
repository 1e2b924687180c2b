package com.valvitor.guoko.shared.bean;

/**
 * The logged-in user; token goes with every request. balance is in cents.
 */
public class User {
    public String id;
    public String token;
    public String nickName;
    public String headImage;
    public String invitationCode;
    public int memberType;
    public String levelStr;
    public int channelStatus;
    public int point;
    public long balance;
    public int score;
}
