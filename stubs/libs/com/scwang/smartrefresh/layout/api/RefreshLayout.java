// Stand-in for SmartRefreshLayout 1.x (api.RefreshLayout): the layout as a refresh listener receives it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
