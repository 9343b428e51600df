/*
 * Base fragment that shows a pie chart as a header above a list of chart entries. Subclasses give
 * the request method through reqParams and parse replies in onSuccess. getResponse empties list
 * before a refresh, and a message to handler redraws the chart and updates the row adapter. The
 * pie data comes from pieChartData, and no line points are produced, so getPointValues returns
 * null.
 */
package com.velnovel.principal.base;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velnovel.principal.R;
import com.velnovel.principal.adapter.ListDateAdapter;
import com.velnovel.principal.entity.ChartEntity;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * <p/>
 * 1、获取对应的参数
 * 2、统一处理获取的数据
 * 3、封装viewholder
 */

public abstract class BasePieChartFragment extends BaseChartFragment implements OnItemClickListener {
    ViewHolder holder;

    View view;
    public List<ChartEntity> list = new ArrayList<>();
    /*X轴数据集合*/
    public List<String> listDate = new ArrayList<>();

    private ListDateAdapter listDateAdapter;
    private LRecyclerViewAdapter viewAdapter;

    /**
     * Runs on the looper of the thread that builds the fragment; msg.what is the load state and
     * picks whether rows are replaced or appended.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The pie is rebuilt only when list has entries, so an empty reply leaves the last pie
            // on screen.
            if (getList().size() > 0) {
                initPieChart();
            }
            switch (msg.what) {
                case FIRST_LOAD:
                    listDateAdapter.setDataList(getList());
                    break;
                case REFRESH:
                    listDateAdapter.setDataList(getList());
                    lrvChart.refreshComplete(10);
                    viewAdapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE:
                    // Appends, so rows from earlier loads stay in place.
                    listDateAdapter.addAll(getList());
                    lrvChart.refreshComplete(10);
                    viewAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public List<PointValue> getPointValues() {
        return null;
    }

    @Override
    public void initView() {
        // Inflated with the content view as parent but not attached, so it gets layout params and
        // is then added as the adapter's header.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pie_chart_header, (ViewGroup) (getActivity
                ().findViewById(android.R.id.content)), false);
        holder = new ViewHolder(view);

        listDateAdapter = new ListDateAdapter(getActivity());

        viewAdapter = new LRecyclerViewAdapter(listDateAdapter);
        viewAdapter.addHeaderView(view);
        lrvChart.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(this);

        lrvChart.addItemDecoration(Tools.initDivider(R.dimen.default_divider_height, R.dimen.default_divider_padding, R.color.dark_grey));
        // Paging by pulling up is turned off for this screen.
        setLoadEnabled(false);
    }


    public abstract String reqParams();

    @Override
    public HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", reqParams());
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode(getActivity()));
        params.put("time", getType());
        params.put("sid", Tools.getSID());
        // Logs the sid value sent with each request.
        LogUtil.e("驾校id------" + Tools.getSID());
        return params;
    }

    @Override
    public void getResponse(String response, int id, int state) {
        LogUtil.e(response + "  " + state);
        /*下拉刷新直接清除原来数据然后在添加；上拉加载不清，直接添加*/
        if (state == REFRESH) {
            clearList();
        }
        onSuccess(response, id, state);
    }

    public abstract void onSuccess(String response, int id, int state);

    private void initPieChart() {
        // Chart data is set before the display options below; the pie fills 80% of the chart area
        // and can be rotated by touch, while tapping a slice does not select it.
        holder.pcv_chart.setPieChartData(pieChartData());

        holder.pcv_chart.setViewportCalculationEnabled(true);
        holder.pcv_chart.setValueSelectionEnabled(false);
        holder.pcv_chart.setAlpha(0.9f);
        holder.pcv_chart.setCircleFillRatio(0.8f);
        holder.pcv_chart.setChartRotationEnabled(true);
        holder.pcv_chart.setViewportCalculationEnabled(true);
    }

    @Override
    public List getList() {
        return list;
    }

    @Override
    public String[] setAxisValue() {
        return listDate.toArray(new String[listDate.size()]);
    }

    /**
     * Binds the pie chart view from the header layout.
     */
    static class ViewHolder {
        @BindView(R.id.pcv_chart)
        PieChartView pcv_chart;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
