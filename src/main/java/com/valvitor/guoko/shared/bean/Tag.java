package com.valvitor.guoko.shared.bean;

import java.io.Serializable;

/**
 * A label shown before a title.
 */
public class Tag implements Serializable {
    public String name;
}
