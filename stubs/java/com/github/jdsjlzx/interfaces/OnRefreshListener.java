// Stand-in for LRecyclerView's OnRefreshListener (com.github.jdsjlzx), written for this app.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
