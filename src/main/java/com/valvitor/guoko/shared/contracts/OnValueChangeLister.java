package com.valvitor.guoko.shared.contracts;

/**
 * Told the new value whenever it changes.
 */
public interface OnValueChangeLister {
    void changed(int value);
}
