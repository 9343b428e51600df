/*
 * Base activity for a managed list screen with a toolbar, pull-to-refresh, paging and an error
 * layout that can retry. onCreate binds the views, then calls initToolbar, the subclass's initView
 * and initManager in that order. Refresh, load more and retry set page and state and call getInfo,
 * which posts the subclass's reqParam. The shared callback hands each reply and the current state
 * to the subclass's getResponse, or shows the network error layout on failure.
 */
package com.velnovel.principal.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velnovel.principal.R;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.velnovel.principal.view.ErrorLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 1、顶部toolbar初始化
 * 2、onRefresh、onLoadMore
 * 3、统一初始化list、获取数据
 */

public abstract class BaseMangerActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_save)
    TextView tvToolbarSave;
    @BindView(R.id.lrv_com_manage)
    public LRecyclerView lrvComManage;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.empty_view)
    View empty_view;

    LinearLayoutManager layoutManager;

    /**
     * Values of state, passed to getResponse so the subclass knows whether a reply follows a first
     * load, a refresh or a load more.
     */
    public static final int FIRST_LOAD = 0;
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;

    /**
     * Zero-based page counter: reset to 0 on refresh and retry, raised by one on load more.
     */
    public int page = 0;
    /**
     * Read by the callback when a reply arrives, so a reply is tagged with the state at that
     * moment, not the state when its request was sent.
     */
    public int state = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the fields up in it.
        setContentView(R.layout.activity_com_manage);
        ButterKnife.bind(this);
        state = FIRST_LOAD;
        initToolbar();
        initView();
        initManager();
        setWindowFlags(R.id.ll_com);
    }

    public abstract HashMap<String, String> reqParam();

    public abstract void initView();

    /*设置页面标题*/
    public abstract String setTitle();

    /*是否展示右边保存字样*/
    public abstract boolean setSaveVisibility();

    public abstract List getList();

    /*getInfo方法对应的回调方法*/
    public abstract void getResponse(String response, int id, int state);

    private void initManager() {
        layoutManager = new LinearLayoutManager(this);
        lrvComManage.setLayoutManager(layoutManager);
        lrvComManage.setPullRefreshEnabled(true);
        lrvComManage.setOnRefreshListener(this);
        lrvComManage.setOnLoadMoreListener(this);
        lrvComManage.addItemDecoration(Tools.initDivider(R.dimen.default_divider_height_8, R.dimen.default_divider_padding,
                R.color.line_color));
        /*设置空布局*/
        lrvComManage.setEmptyView(empty_view);

        /*错误时初始化界面，重新加载*/
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        // Retry starts again from page 0 as a refresh, so the reply replaces the list.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                page = 0;
                state = REFRESH;
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                getInfo();
            }
        });
    }

    public void setLoadEnabled(boolean b) {
        lrvComManage.setLoadMoreEnabled(b);
    }

    public void initToolbar() {
        // Both toolbar values come from the subclass, so its setSaveVisibility and setTitle must
        // work as early as onCreate.
        tvToolbarSave.setVisibility(setSaveVisibility() ? View.VISIBLE : View.GONE);
        tvToolbarTitle.setText(setTitle());
        imgToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getInfo() {
        NetUtils.post(reqParam(), callback);
    }

    @Override
    public void onRefresh() {
        page = 0;
        state = REFRESH;
        clearList();
        getInfo();
    }

    @Override
    public void onLoadMore() {
        // The list is cleared on load more as well, so it then holds only the new page's rows.
        page++;
        state = LOAD_MORE;
        clearList();
        getInfo();
    }

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
            // Ends the refresh indicator so the list does not stay in its pulling state after a
            // failed request.
            lrvComManage.refreshComplete(0);
        }

        @Override
        public void onResponse(String response, int id) {
            // The error layout is hidden only after getResponse returns; if getResponse throws,
            // the layout keeps its previous state.
            getResponse(response, id, state);
            mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
        }
    };


    public void clearList() {
        // The null check lets a subclass whose getList returns null skip clearing.
        if (getList() != null)
            getList().clear();
    }
}
