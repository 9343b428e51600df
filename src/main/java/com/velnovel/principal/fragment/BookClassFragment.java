/*
 * Pie-chart fragment for class bookings. reqParams selects M_BOOK_CLASS; onSuccess parses the
 * response into BookClassEntity and, when entries exist, setDates appends a header row, one row
 * per entry and a total row to the inherited list, then signals the handler with the current
 * state. getSliceValue later turns the stored entries into slices, skipping empty and zero counts.
 */
package com.velnovel.principal.fragment;

import android.text.TextUtils;
import android.view.View;

import com.velnovel.principal.R;
import com.velnovel.principal.base.BasePieChartFragment;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.BookClassEntity;
import com.velnovel.principal.entity.ChartEntity;
import com.velnovel.principal.until.ColorUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;

public class BookClassFragment extends BasePieChartFragment {
    List<BookClassEntity.DataBean> listBeen;
    List<SliceValue> values;

    @Override
    public String reqParams() {
        return AppFinal.M.M_BOOK_CLASS;
    }

    @Override
    public void onSuccess(String response, int id, int state) {
        BookClassEntity entity = NetUtils.toModel(response, BookClassEntity.class);
        // A true result from isAvailable shows the message and stops; entries are read only on the
        // false branch.
        if (NetUtils.isAvailable(entity)) {
            MToast.showToast(entity.getMsg());
        } else {
            if (entity.getData().size() > 0) {
                // 设置数据
                setDates(entity.getData());
                // listBeen is assigned after setDates returns, and an empty response does not
                // assign it, leaving the previous value or null.
                listBeen = entity.getData();

            } else {
                handler.sendEmptyMessage(state);
            }
        }
    }


    /**
     * 开单数据
     */
    private void setDates(List<BookClassEntity.DataBean> dataBeen) {
        // Only listDate is cleared here; list is appended to.
        listDate.clear();
        list.add(new ChartEntity(getString(R.string.text_sign_up_time), getString(R.string.text_subject_type), getString(R.string.text_sign_people_num)));
        int totalNum=0;
        for (int i = 0; i < dataBeen.size(); i++) {
            String number = dataBeen.get(i).getNum();
            // A null or empty num counts as 0 in the total, e.g. nums "3", "", "5" give totalNum
            // 8; a non-numeric num makes Integer.valueOf throw NumberFormatException.
            if (null==number||number.equals("")){
                number="0";
            }
            totalNum=totalNum + Integer.valueOf(number);
            ChartEntity mEntity = new ChartEntity();
            mEntity.setFirst(dataBeen.get(i).getDate());
            mEntity.setSecond(dataBeen.get(i).getSubject());
            // The row keeps the raw num, so an empty count shows blank in the table while adding 0
            // to the total.
            mEntity.setLast(dataBeen.get(i).getNum());

            // listDate gets one subject per entry, in row order, before initAxisLables runs.
            listDate.add(dataBeen.get(i).getSubject());
            list.add(mEntity);
        }
        LogUtil.e(listDate);
        initAxisLables(setAxisValue());

        // The footer total is the sum computed in the loop, passed as a string.
        list.add(new ChartEntity(getString(R.string.text_all), totalNum + ""));
        handler.sendEmptyMessage(state);
    }


    @Override
    public List<SliceValue> getSliceValue() {
        // A new list is built on each call, so slices never carry over between calls.
        values = new ArrayList<SliceValue>();
        for (int i = 0; i < listBeen.size(); ++i) {
            // Empty and "0" counts are skipped so the pie has no zero-size slices; e.g. nums "4",
            // "0", "" give one slice of 4 labelled with its subject and count.
            if (!TextUtils.isEmpty(listBeen.get(i).getNum()) && !listBeen.get(i).getNum().equals("0")) {
                SliceValue sliceValue = new SliceValue(Float.parseFloat(listBeen.get(i).getNum()),  ColorUtils.pickColor());
                sliceValue.setLabel(listBeen.get(i).getSubject() + "：" + listBeen.get(i).getNum());
                values.add(sliceValue);
            }
        }
        return values;
    }


    @Override
    public void onItemClick(View view, int position) {

    }


}
