/*
 * Single-layout list adapter that shows each ItemModel's title in the info_text view of
 * item_my_school, the same layout and view that ManageAdapter uses for its school rows.
 */
package com.velnovel.principal.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velnovel.principal.R;
import com.velnovel.principal.base.ListBaseAdapter;
import com.velnovel.principal.base.SuperViewHolder;
import com.velnovel.principal.entity.ItemModel;

/**
 * 我的校区
 */

public class MySchoolAdapter extends ListBaseAdapter<ItemModel> {
    public MySchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_school;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // mDataList is the base adapter's list, indexed by the bound position.
        ItemModel item = mDataList.get(position);
        TextView titleText = holder.getView(R.id.info_text);
        titleText.setText(item.title);
    }
}
