/*
 * Base holder for RecyclerView rows whose bindItem takes the exact Visitable subtype T, so each
 * subclass binds one data type without casting.
 */
package com.velnovel.principal.interfaces;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * TypeFactory创建的ViewHolder，按数据类型绑定
 */
public abstract class BetterViewHolder<T extends Visitable> extends RecyclerView.ViewHolder {

    public BetterViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(T t);
}
