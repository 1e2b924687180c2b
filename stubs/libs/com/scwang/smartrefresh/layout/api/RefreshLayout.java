// Stand-in for SmartRefreshLayout 1.x (api.RefreshLayout): what a refresh listener can do with the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishRefresh(int delayed);
}
