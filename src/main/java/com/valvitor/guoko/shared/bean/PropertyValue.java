package com.valvitor.guoko.shared.bean;

import java.io.Serializable;

/**
 * One value of a property; isSelected is kept by the SKU dialog.
 */
public class PropertyValue implements Serializable {
    public String id;
    public String value;
    public boolean isSelected;
}
