/*
 * Pie-chart fragment for sign-ups. reqParams selects M_SIGN_UP; onSuccess parses the response into
 * SignUpEntity and, when the list has entries, setDates appends a header row, one row per entry
 * and a footer carrying the server's count, then signals the handler with the current state.
 * getSliceValue turns each entry whose num is not "0" into a labelled slice.
 */
package com.velnovel.principal.fragment;

import android.view.View;

import com.velnovel.principal.base.BasePieChartFragment;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.ChartEntity;
import com.velnovel.principal.entity.SignUpEntity;
import com.velnovel.principal.until.ColorUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;

public class SignUpFragment extends BasePieChartFragment {
    /**
     * Kept as a field because setDates reads its count for the footer row.
     */
    SignUpEntity entity;
    List<SignUpEntity.ListBean> listBeen;
    List<SliceValue> values;

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public String reqParams() {
        return AppFinal.M.M_SIGN_UP;
    }

    @Override
    public void onSuccess(String response, int id, int state) {
        entity = NetUtils.toModel(response, SignUpEntity.class);
        if (NetUtils.isAvailable(entity)) {
            MToast.showToast(entity.getMsg());
        } else {
            if (entity.getList().size() > 0) {
                // 设置数据
                setDates(entity.getList());
                // Assigned after setDates, and not on an empty response, so getSliceValue sees the
                // last non-empty list or null.
                listBeen = entity.getList();
            } else {
                handler.sendEmptyMessage(state);
            }
        }
    }

    /**
     * 报名数据
     */
    private void setDates(List<SignUpEntity.ListBean> dataBeen) {
        // Neither list nor listDate is cleared here, so each successful response appends to the
        // rows already there.
        list.add(new ChartEntity("报名时间", "班级类型", "报名人数"));
        for (int i = 0; i < dataBeen.size(); i++) {
            ChartEntity mEntity = new ChartEntity();
            mEntity.setFirst(dataBeen.get(i).getClass_id());
            mEntity.setSecond(dataBeen.get(i).getName());
            mEntity.setLast(dataBeen.get(i).getNum());
            list.add(mEntity);
        }
        // No labels are added to listDate in this fragment before the axis labels are built.
        initAxisLables(setAxisValue());

        // The footer uses the server's count rather than a sum of the rows, so it can differ from
        // adding the nums.
        list.add(new ChartEntity("总计", entity.getCount()));
        handler.sendEmptyMessage(state);
    }

    @Override
    public List<SliceValue> getSliceValue() {
        values = new ArrayList<SliceValue>();
        for (int i = 0; i < listBeen.size(); ++i) {
            // Only an exact "0" is skipped; a null num throws NullPointerException and an empty or
            // non-numeric one makes parseFloat throw.
            if (!listBeen.get(i).getNum().equals("0")) {
                LogUtil.e("ppppppppppppppp" + listBeen.get(i).getNum());
                SliceValue sliceValue = new SliceValue(Float.parseFloat(listBeen.get(i).getNum()),
                        ColorUtils.pickColor());
                sliceValue.setLabel(listBeen.get(i).getName() + "：" + listBeen.get(i).getNum());
                values.add(sliceValue);
            }
        }
        return values;
    }
}
