// Stand-in for LRecyclerView's OnNetWorkErrorListener (com.github.jdsjlzx), written for this app.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
