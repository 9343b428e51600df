/*
 * Abstract, lazily loaded fragment that fetches report data into a pull-to-refresh LRecyclerView
 * and builds hellocharts line and pie data. Subclasses supply the request parameters and the
 * backing list, and they parse each reply in getResponse along with the current load state.
 * loadData sends the first request; refresh resets page and clears the list, while load-more
 * advances page, and all requests share one callback. The callback moves the ErrorLayout to
 * NETWORK_ERROR on failure or HIDE_LAYOUT on success, and tapping the layout retries. The chart helpers combine subclass
 * points, slices and axis labels with fixed white styling.
 */
package com.velnovel.principal.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velnovel.principal.R;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.view.ErrorLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;

import okhttp3.Call;

/**
 * 报表基类
 */

public abstract class BaseChartFragment extends LazyLoadFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Load modes kept in state and handed to getResponse with each reply.
     */
    public static final int FIRST_LOAD = 0;
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;
    @BindView(R.id.lrv_chart)
    public LRecyclerView lrvChart;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    public View view;
    Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    private String type = "";
    /**
     * Page counter starting at 0; refresh and retry reset it to 0, and each load-more raises it by
     * one before requesting.
     */
    public int page = 0;
    /**
     * Holds the last mode set; the retry click resets page but leaves state as it was.
     */
    public int state = FIRST_LOAD;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Labels collected by initAxisLables and used by initData for the X axis; each call replaces
     * the previous labels.
     */
    private List<AxisValue> mAxisValues = new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.fragment_chart;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass's initView runs before initManage, so subclass setup happens before the
        // listeners and empty view are attached to lrvChart.
        initView();
        initManage();
    }

    private void initManage() {
        layoutManager = new LinearLayoutManager(getActivity());
        lrvChart.setLayoutManager(layoutManager);
        lrvChart.setPullRefreshEnabled(true);
        lrvChart.setOnRefreshListener(this);
        lrvChart.setOnLoadMoreListener(this);
        lrvChart.setEmptyView(empty_view);
        // Starts in NETWORK_LOADING, the same type the retry click sets before requesting again;
        // the callback later changes it to NETWORK_ERROR or HIDE_LAYOUT.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 0 but keeps the current state value.
                page = 0;
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                getInfo();
            }
        });
    }

    /**
     * 初始化组件
     */
    public abstract void initView();

    /**
     * 请求参数
     */
    public abstract HashMap<String, String> reqParam();

    /**
     * 获得响应数据
     *
     * @param response
     */
    public abstract void getResponse(String response, int id, int state);

    @Override
    public void loadData() {
        getInfo();
    }

    /**
     * One callback serves every request, and state is read when the reply arrives, not when the
     * request was sent. A reply that arrives after the view is gone is dropped.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (getView() == null) {
                return;
            }
            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            lrvChart.refreshComplete(10);
        }

        @Override
        public void onResponse(String response, int id) {
            if (getView() == null) {
                return;
            }
            getResponse(response, id, state);
            mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
        }
    };

    public void getInfo() {
        // reqParam is built at call time, so page and state changes made just before a getInfo
        // call are already set when it runs.
        NetUtils.post(reqParam(), callback);
    }

    @Override
    public void onRefresh() {
        page = 0;
        state = REFRESH;
        // The list is emptied before the request, so the refreshed reply fills an empty list.
        clearList();
        getInfo();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so reqParam sees the next page number.
        page++;
        state = LOAD_MORE;
        getInfo();  //请求数据
    }

    public void clearList() {
        // A null list from the subclass is skipped rather than cleared.
        if (getList() != null) {
            getList().clear();
        }
    }

    public void setLoadEnabled(boolean flag) {
        lrvChart.setLoadMoreEnabled(flag);
    }

    public abstract List getList();

    public abstract String[] setAxisValue();

    public void initAxisLables(String[] date) {
        mAxisValues.clear();
        for (int i = 0; i < date.length; i++) {
            // Labels over two characters become their first two plus "..", so "Monday" turns into
            // "Mo.." while "AB" stays "AB"; each label's axis value is its array index.
            mAxisValues.add(new AxisValue(i).setLabel(date[i].length() > 2 ? date[i].substring(0, 2) + ".." : date[i]));
        }
    }

    public abstract List<PointValue> getPointValues();

    public abstract List<SliceValue> getSliceValue();

    public PieChartData pieChartData() {
        PieChartData pieChardata = new PieChartData();
        pieChardata.setHasLabels(true);
        pieChardata.setHasLabelsOnlyForSelected(false);
        pieChardata.setHasLabelsOutside(true);
        pieChardata.setHasCenterCircle(false);//不显示环形
        // Slices come from the subclass and are shown with labels outside the pie and no center
        // circle.
        pieChardata.setValues(getSliceValue());//点数据
        pieChardata.setCenterCircleColor(android.graphics.Color.WHITE);
        pieChardata.setCenterCircleScale(0.5f);//大小
        pieChardata.hasCenterCircle();
        return pieChardata;
    }

    public List<Line> initLine() {
        List<Line> lineList = new ArrayList<>();
        // A single line built from the subclass's points, drawn in white with circle points of
        // radius 3 and stroke width 2.
        Line line = new Line(getPointValues());
        line.setColor(getResources().getColor(R.color.white_color));// 折线的颜色
        line.setPointColor(getResources().getColor(R.color.white_color));// 折线点的颜色
        line.setShape(ValueShape.CIRCLE);// 折线点的形状
        line.setStrokeWidth(2);// 线条的粗细
        line.setPointRadius(3);// 折线点的大小
        lineList.add(line);
        return lineList;
    }


    public LineChartData initData(List<Line> lineList) {
        LineChartData data = new LineChartData(lineList);

        Axis axisX = new Axis();
        // Only the Y axis draws grid lines.
        Axis axisY = new Axis().setHasLines(true);
        // The X axis takes mAxisValues, so initAxisLables must run first or the axis has no
        // labels.
        axisX.setValues(mAxisValues);

        axisX.setLineColor(android.graphics.Color.WHITE);               //设置X轴轴线颜色
        axisX.setTextColor(android.graphics.Color.WHITE);               //设置X轴文字颜色
        axisY.setLineColor(android.graphics.Color.WHITE);               //设置Y轴轴线颜色
        axisY.setTextColor(android.graphics.Color.WHITE);               //设置Y轴文字颜色

        data.setAxisYLeft(axisY);
        data.setAxisXBottom(axisX);
        return data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initViews, which must have run before the view is destroyed.
        unbinder.unbind();
    }
}
