/*
 * Binds ChartEntity rows into a three-column row layout and picks which getters fill the columns
 * by position. The first row uses the head values, the last row uses the footer total and total,
 * and every other row uses the regular first, second and last values.
 */
package com.velnovel.principal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnovel.principal.R;
import com.velnovel.principal.base.ListBaseAdapter;
import com.velnovel.principal.base.SuperViewHolder;
import com.velnovel.principal.entity.ChartEntity;

/**
 * 日期显示
 */

public class ListDateAdapter extends ListBaseAdapter<ChartEntity> {
    public ListDateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chart;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ChartEntity entity = mDataList.get(position);
        TextView tvFirst = holder.getView(R.id.item_first_chart);
        TextView tvSecond = holder.getView(R.id.item_second_chart);
        TextView tvLast = holder.getView(R.id.item_last_chart);
        //日期显示
        if (entity.isToday()) {
            // Visibility is only ever set to visible here, and only for entities marked as today.
            tvFirst.setVisibility(View.VISIBLE);
        }
        // The last-row check is tested before the first-row check, so in a one-item list position
        // 0 gets the footer values, not the header values.
        if (position + 1 == mDataList.size()) {
            // The total row leaves its first column blank.
            tvFirst.setText("");
            tvSecond.setText(entity.getFootTotal());
            tvLast.setText(entity.getTotal());
        } else if (position == 0) {
            tvFirst.setText(entity.getHeadFirst());
            tvSecond.setText(entity.getHeadSecond());
            tvLast.setText(entity.getHeadLast());
        } else {
            tvFirst.setText(entity.getFirst());
            tvSecond.setText(entity.getSecond());
            tvLast.setText(entity.getLast());
        }
    }
}
