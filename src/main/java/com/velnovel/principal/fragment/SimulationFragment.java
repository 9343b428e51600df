/*
 * Pie-chart fragment for simulations. reqParams selects M_SIMULATION; onSuccess parses the
 * response into SimulationEntity and, when entries exist, setDates rebuilds listDate from card
 * names, appends a header row, one row per entry and a footer with the server's count, then
 * signals the handler. getSliceValue builds one labelled slice per entry whose num is not "0".
 */
package com.velnovel.principal.fragment;

import android.view.View;

import com.velnovel.principal.base.BasePieChartFragment;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.ChartEntity;
import com.velnovel.principal.entity.SimulationEntity;
import com.velnovel.principal.until.ColorUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;

public class SimulationFragment extends BasePieChartFragment {
    SimulationEntity entity;
    List<SimulationEntity.ListBean> listBeen;
    List<SliceValue> values;
    String num;

    @Override
    public String reqParams() {
        return AppFinal.M.M_SIMULATION ;
    }

    @Override
    public void onSuccess(String response, int id, int state) {
        // Stored in a field so setDates can read the count for the footer row.
        entity = NetUtils.toModel(response, SimulationEntity.class);
        if (NetUtils.isAvailable(entity)) {
            MToast.showToast(entity.getMsg());
        } else {
            if (entity.getList().size() > 0) {
                // 设置数据
                setDates(entity.getList());
                // Set after setDates and left unchanged on an empty response, so getSliceValue
                // depends on an earlier non-empty load.
                listBeen = entity.getList();
            } else {
                handler.sendEmptyMessage(state);
            }
        }
    }


    /**
     * 模拟数据
     */
    private void setDates(List<SimulationEntity.ListBean> dataBeen) {
        // listDate is cleared so the axis labels come only from this response; list itself is
        // appended to.
        listDate.clear();
        list.add(new ChartEntity("模拟实践", "类型", "模拟人次"));

        for (int i = 0; i < dataBeen.size(); i++) {
            ChartEntity mEntity = new ChartEntity();
            mEntity.setFirst(dataBeen.get(i).getPid());
            mEntity.setSecond(dataBeen.get(i).getCard_name());
            mEntity.setLast(dataBeen.get(i).getNum());

            // listDate receives one card name per entry, in the same order as the table rows.
            listDate.add(dataBeen.get(i).getCard_name());
            list.add(mEntity);
        }
        LogUtil.e(listDate);
        initAxisLables(setAxisValue());
        // The footer total comes from the server's count, not from summing the nums.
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
                SliceValue sliceValue = new SliceValue(Float.parseFloat(listBeen.get(i).getNum()),  ColorUtils.pickColor());
                sliceValue.setLabel(listBeen.get(i).getCard_name() + "：" + listBeen.get(i).getNum());
                values.add(sliceValue);
            }
        }
        return values;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

}
