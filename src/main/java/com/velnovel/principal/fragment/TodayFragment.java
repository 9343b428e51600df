/*
 * Fills the base pie-chart screen with today's fee figures. onSuccess parses the finance response
 * and keeps its item list, and setDates writes table rows and axis labels into the base class's
 * lists before messaging the base handler. getSliceValue later turns the same items into pie
 * slices, so it relies on onSuccess having stored a non-empty list first.
 */
package com.velnovel.principal.fragment;

import android.view.View;

import com.velnovel.principal.base.BasePieChartFragment;
import com.velnovel.principal.entity.ChartEntity;
import com.velnovel.principal.entity.TodayEntity;
import com.velnovel.principal.until.ColorUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.NetUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;

public class TodayFragment extends BasePieChartFragment {

    TodayEntity todayEntity;
    /**
     * Items from the last non-empty response; getSliceValue reads them.
     */
    List<TodayEntity.ListBean> listBeen;

    public TodayFragment() {
    }
    @Override
    public void onItemClick(View view, int position) {

    }
    @Override
    public String reqParams() {
        return "finance";
    }

    @Override
    public void onSuccess(String response, int id, int state) {
        LogUtil.e("--------------"+response.trim());
        todayEntity = NetUtils.toModel(response, TodayEntity.class);

        if (!NetUtils.isAvailable(todayEntity)) {
            // An empty list builds no rows and only sends the state message.
            if (todayEntity.getList().size() <= 0) {
                handler.sendEmptyMessage(state);
            } else {
                listBeen = todayEntity.getList();
                setDates(todayEntity.getList());
            }
        }
    }

    private void setDates(List<TodayEntity.ListBean> dataBeen) {
        // listDate collects one axis label per item, in the same order as the table rows.
        listDate.clear();
        ChartEntity entity = new ChartEntity("费用项目","收费人次","收费总计");
        entity.setToday(true);
        list.add(entity);
        for (int i = 0; i < dataBeen.size(); i++) {
            ChartEntity rowEntity = new ChartEntity();
            rowEntity.setToday(true);
            rowEntity.setFirst(dataBeen.get(i).getName());
            rowEntity.setSecond(dataBeen.get(i).getStunum());
            rowEntity.setLast(dataBeen.get(i).getMoney());
            listDate.add(dataBeen.get(i).getName());
            list.add(rowEntity);
        }
        LogUtil.e(listDate);
        // Axis labels are built after the loop so they cover every item name.
        initAxisLables(setAxisValue());
        // The total row is appended after the item rows, just before the handler is messaged.
        list.add(new ChartEntity("总计",String.valueOf(todayEntity.getTotal_money())));
        handler.sendEmptyMessage(state);
    }


    List<SliceValue> values;

    @Override
    public List<SliceValue> getSliceValue() {
        values = new ArrayList<>();
        for (int i = 0; i < listBeen.size(); i++) {
            // Items whose money is exactly "0" get no slice; money "12.5" gives a 12.5f slice
            // labelled with the name and amount, with a colour from ColorUtils.pickColor.
            if (!listBeen.get(i).getMoney().equals("0")) {
                SliceValue sliceValue = new SliceValue(Float.parseFloat(listBeen.get(i).getMoney()), ColorUtils.pickColor());
                sliceValue.setLabel(listBeen.get(i).getName() + "：" +listBeen.get(i).getMoney());
                values.add(sliceValue);
            }

        }

        return values;
    }
}
