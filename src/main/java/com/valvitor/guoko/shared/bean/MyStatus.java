package com.valvitor.guoko.shared.bean;

/**
 * Unread counts of the message centre.
 */
public class MyStatus {
    public int notesCount;
    public int messageCount;
    public int chatCount;
    public int interactiveCount;
}
