package com.valvitor.guoko.module.auth.event;

/**
 * An account status event; action 4 sends the main screen back to its first tab.
 */
public class MsgStatus {
    private final int mAction;

    public MsgStatus(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
