/*
 * Drives the student-statistics list through a visitor. Each Visitable item asks the TypeFactory
 * for its view type, and that type is a layout id. onCreateViewHolder inflates that id and asks
 * the same factory for a matching holder, which binds the item.
 */
package com.velnovel.principal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnovel.principal.interfaces.BetterViewHolder;
import com.velnovel.principal.interfaces.TypeFactory;
import com.velnovel.principal.interfaces.Visitable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员统计adapter：由TypeFactory决定每项的布局和ViewHolder
 */
public class StudentMainAdapter extends RecyclerView.Adapter<BetterViewHolder> {
    private TypeFactory typeFactory;
    private List<Visitable> mDataList = new ArrayList<>();

    public StudentMainAdapter(TypeFactory typeFactory) {
        this.typeFactory = typeFactory;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect what is shown.
     */
    public void setDataList(List<Visitable> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Double dispatch: the item calls the factory overload for its own class, which returns a
        // layout id.
        return mDataList.get(position).type(typeFactory);
    }

    @Override
    public BetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated as a layout resource. Any value the factory returns from type()
        // must therefore be a real layout id.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return typeFactory.onCreateViewHolder(view, viewType);
    }

    /**
     * The holder is used raw. The factory must pair each layout with a holder whose item class
     * matches the item that produced that layout.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BetterViewHolder holder, int position) {
        holder.bindItem(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
