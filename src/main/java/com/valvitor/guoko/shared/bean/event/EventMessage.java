/*
 * Wraps an Event and an optional payload for posting on EventBus. Both are fixed at construction,
 * and the one-argument constructor leaves the data null.
 */
package com.valvitor.guoko.shared.bean.event;

import com.valvitor.guoko.shared.constant.Event;

/**
 * An app event posted on EventBus, with optional data.
 */
public class EventMessage {
    private final Event mEvent;
    private final Object mData;

    public EventMessage(Event event) {
        this(event, null);
    }

    public EventMessage(Event event, Object data) {
        mEvent = event;
        mData = data;
    }

    public Event getEvent() {
        return mEvent;
    }

    public Object getData() {
        return mData;
    }
}
