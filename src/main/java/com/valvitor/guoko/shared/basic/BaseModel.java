package com.valvitor.guoko.shared.basic;

/**
 * Common superclass of the list models.
 */
public class BaseModel {
}
