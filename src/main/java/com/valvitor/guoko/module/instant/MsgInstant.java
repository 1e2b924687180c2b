package com.valvitor.guoko.module.instant;

/**
 * Sticky event for the next product detail page; action 2 means "buy instantly".
 */
public class MsgInstant {
    private final int mAction;

    public MsgInstant(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
