package com.valvitor.guoko.shared.bean;

/**
 * A shipping address of the logged-in user.
 */
public class Address {
    public String addressId;
    public String contacts;
    public String phone;
    public String detail;
}
