package com.valvitor.guoko.shared.bean.api;

import java.util.List;

/**
 * One page of a list: its items, the total count and the number of pages. E is unused.
 */
public class PaginationEntity<T, E> {
    public List<T> list;
    public int total;
    public int totalPage;
}
