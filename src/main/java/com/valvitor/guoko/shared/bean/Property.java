package com.valvitor.guoko.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product property (e.g. colour) and its values.
 */
public class Property implements Serializable {
    public String name;
    public List<PropertyValue> values;
}
