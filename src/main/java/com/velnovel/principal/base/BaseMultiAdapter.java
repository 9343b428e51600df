/*
 * Base for adapters whose rows have several kinds. Subclasses call addItemType to map each item's
 * getItemType value to a layout. getItemViewType and onCreateViewHolder use that map in place of
 * the single getLayoutId of ListBaseAdapter.
 */
package com.velnovel.principal.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velnovel.principal.interfaces.MultiItemEntity;

/**
 * 多布局adapter基类：每种item类型对应一个布局
 */
public abstract class BaseMultiAdapter<T extends MultiItemEntity> extends ListBaseAdapter<T> {
    /**
     * Maps item type to layout id.
     */
    private SparseIntArray layouts = new SparseIntArray();

    public BaseMultiAdapter(Context context) {
        super(context);
    }

    /**
     * Every item type that can appear in the data must be registered here before rows are created,
     * or no layout is found for it.
     */
    protected void addItemType(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    @Override
    public int getLayoutId() {
        // This is never used for inflation, because onCreateViewHolder below is overridden to use
        // the type map.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getItemType();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type reads back as 0 from SparseIntArray, and inflating 0 fails, so a
        // missing addItemType shows up here.
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }
}
