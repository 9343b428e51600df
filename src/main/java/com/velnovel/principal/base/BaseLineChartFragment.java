/*
 * Base fragment that shows a line chart as a scrolling header above a list of chart entries.
 * Subclasses give the request method through reqParams and parse replies in onSuccess, filling
 * list and listDate. getResponse empties list first on a refresh. A message sent to handler then
 * redraws the chart when list has entries and hands list to the row adapter. The adapter's rows
 * are replaced on first load or refresh and appended on load more. initView must run before any
 * message arrives, since the handler uses the holder and adapters it creates.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * <p/>
 * 1、获取对应的参数
 * 2、统一处理获取的数据
 * 3、封装viewholder
 */

public abstract class BaseLineChartFragment extends BaseChartFragment implements OnItemClickListener {
    /**
     * Bound to the inflated header; it stays null until initView runs.
     */
    ViewHolder holder;

    View view;
    /*折线图需要展示的点*/
    List<PointValue> pointValueList;
    public List<ChartEntity> list = new ArrayList<>();
    /**
     * Integer values of the plotted points, refilled by getPointValues and read by initViewPort
     * for the viewport bounds.
     */
    List<Integer> lastValue = new ArrayList<>();
    /*X轴数据集合*/
    public List<String> listDate = new ArrayList<>();

    /**
     * Row adapter for list; viewAdapter wraps it so the chart header sits above the rows.
     */
    private ListDateAdapter listDateAdapter;
    private LRecyclerViewAdapter viewAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there and may touch views. msg.what carries the load state.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The chart is redrawn for every message once there is data; with an empty list the
            // previous chart is left as it was.
            if (getList().size() > 0) {
                initLineChart();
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
                    // Load more appends instead of replacing, so rows from earlier pages stay in
                    // the adapter.
                    listDateAdapter.addAll(getList());
                    lrvChart.refreshComplete(10);
                    viewAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Skips the first and last entries and shifts x down by one. With 5 entries, entries 1 to 3
     * become points at x 0, 1 and 2. lastValue is refilled with the same values and sets the
     * viewport bounds. getLast must parse as an integer or valueOf throws NumberFormatException.
     */
    @Override
    public List<PointValue> getPointValues() {
        pointValueList = new ArrayList<>();
        lastValue.clear();
        for (int x = 1; x < list.size() - 1; x++) {
            lastValue.add(Integer.valueOf(list.get(x).getLast()));
            pointValueList.add(new PointValue(x - 1, Integer.valueOf(list.get(x).getLast())));
        }
        return pointValueList;
    }

    @Override
    public void initView() {
        // Inflating against the activity content view with attachToRoot false gives the header
        // proper layout params without attaching it; the list adapter then owns it as a header
        // row.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_chart_header, (ViewGroup) (getActivity()
                .findViewById(android.R.id.content)), false);
        holder = new ViewHolder(view);

        listDateAdapter = new ListDateAdapter(getActivity());
        viewAdapter = new LRecyclerViewAdapter(listDateAdapter);
        viewAdapter.addHeaderView(view);
        lrvChart.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(this);

        lrvChart.addItemDecoration(Tools.initDivider(R.dimen.default_divider_height, R.dimen.default_divider_padding, R.color.dark_grey));
        // Pulling up to load more pages is turned off for this screen.
        setLoadEnabled(false);
    }


    public abstract String reqParams();

    @Override
    public HashMap<String, String> reqParam() {
        // Builds the five request fields: m comes from the subclass's reqParams and time from
        // getType.
        HashMap<String, String> params = new HashMap<>();
        params.put("m", reqParams());
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode(getActivity()));
        params.put("time", getType());
        params.put("sid", Tools.getSID());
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

    @Override
    public String[] setAxisValue() {
        // Axis labels in listDate order; an empty listDate yields an empty array.
        return listDate.toArray(new String[listDate.size()]);
    }

    private void initLineChart() {
        // Maximum and current viewport get the same bounds, so the chart opens showing every point
        // unzoomed. The chart is made visible only here, after the first non-empty data.
        holder.lcvChart.setLineChartData(initData(initLine()));
        holder.lcvChart.setMaximumViewport(initViewPort());
        holder.lcvChart.setCurrentViewport(initViewPort());
        holder.lcvChart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        holder.lcvChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        holder.lcvChart.setVisibility(View.VISIBLE);
    }

    @Override
    public List getList() {
        return list;
    }

    /**
     * With no point collected the top is 0. Example: values 3, 8 and 5 give top 8, bottom 0,
     * left 0 and right 2.
     */
    public Viewport initViewPort() {
        // Starts from a copy of the chart's current maximum viewport, then overrides all four
        // sides; with no collected points right becomes -1.
        Viewport maxViewport = new Viewport(holder.lcvChart.getMaximumViewport());
        maxViewport.top = lastValue.isEmpty() ? 0 : Collections.max(lastValue);
        maxViewport.bottom = 0;
        maxViewport.left = 0;
        maxViewport.right = lastValue.size() - 1;
        return maxViewport;
    }

    /**
     * Row taps are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Holds the chart view that ButterKnife finds in the header layout.
     */
    static class ViewHolder {
        @BindView(R.id.lcv_chart)
        LineChartView lcvChart;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
