// Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx), written for this app.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
