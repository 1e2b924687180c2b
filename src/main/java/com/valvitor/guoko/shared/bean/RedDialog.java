package com.valvitor.guoko.shared.bean;

/**
 * How many red envelopes wait for the user.
 */
public class RedDialog {
    public int redEnvelopeNum;
}
