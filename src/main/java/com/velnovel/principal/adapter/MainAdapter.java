/*
 * Multi-type adapter for MainEntity items with two private binders. The text binder fills the
 * money and money-type labels on a 100dp-high row. The picture binder sets a manage label with a
 * top icon from DRAW on a 150dp-high row. Both binders replace the item view's layout params with
 * full-width LinearLayout params.
 */
package com.velnovel.principal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseMultiAdapter;
import com.velnovel.principal.base.SuperViewHolder;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.MainEntity;
import com.velnovel.principal.until.Tools;

/**
 * 主页类型adapter
 */

public class MainAdapter extends BaseMultiAdapter<MainEntity> {
    /**
     * Top icons for picture rows, indexed by adapter position minus 4, so positions 4 through 7
     * map to the four entries in order.
     */
    private final int[] DRAW =
            {R.mipmap.ic_manage_student, R.mipmap.ic_manage_teacher, R.mipmap.ic_manage_car, R.mipmap.ic_manage_staff};
    private Context context;

    public MainAdapter(Context context) {
        super(context);
        this.context = context;
        addItemType(AppFinal.Params.MONEY, R.layout.item_main_money);
        addItemType(AppFinal.Params.MANGER, R.layout.item_main_manage);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MainEntity item = getItem(position);
        if (item.getItemType() == AppFinal.Params.MONEY) {
            bindTextItem(holder, item);
        } else {
            bindPicItem(holder, item, position);
        }
    }

    private void bindTextItem(SuperViewHolder holder, MainEntity item) {
        TextView tvMoney = holder.getView(R.id.tv_item_money);
        TextView tvMoneyType = holder.getView(R.id.tv_money_type);
        tvMoney.setText(item.getMoney());
        tvMoneyType.setText(item.getMoneyType());
        // The height goes from 100dp to pixels through Tools.Dp2Px, and the width matches the
        // parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Tools.Dp2Px(context, 100));
        holder.itemView.setLayoutParams(lp);
    }

    private void bindPicItem(SuperViewHolder holder, MainEntity item, int pos) {
        TextView tvManage = holder.getView(R.id.tv_item_manage);
        tvManage.setText(item.getManage());
        // Position 4 picks DRAW[0] and position 7 picks DRAW[3], so pos must lie in 4 to 7 or the
        // array index is out of range.
        Drawable top = context.getResources().getDrawable(DRAW[pos - 4]);
        tvManage.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Tools.Dp2Px(context, 150));
        holder.itemView.setLayoutParams(lp);
    }
}
