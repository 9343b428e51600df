// Stand-in for LRecyclerView's OnItemLongClickListener (com.github.jdsjlzx), written for this app.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
