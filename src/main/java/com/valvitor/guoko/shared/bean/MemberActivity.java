package com.valvitor.guoko.shared.bean;

/**
 * A filter entry of the member list: its label and the number sent with the request.
 */
public class MemberActivity {
    public String title;
    public int type;

    public MemberActivity(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
