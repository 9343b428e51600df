/*
 * Runs a screen with a pull-to-refresh, load-more list whose rows are built locally in pages, next
 * to a one-off server request for the school list. A refresh clears the adapter and resets the
 * shared counter. requestData then waits on a worker thread and posts message -1 to
 * PreviewHandler, which builds up to ten numbered items on the main thread and appends them
 * through addItems. Load-more keeps requesting until the counter reaches TOTAL_COUNTER and then
 * marks the list as finished. onResume and onPause report the screen to the analytics session.
 */
package com.velnovel.principal.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.adapter.MySchoolAdapter;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.ItemModel;
import com.velnovel.principal.entity.MySchoolListModel;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MySchoolActivity extends BaseActivity {

    private LRecyclerView mRecyclerView = null;
    private MySchoolAdapter mDataAdapter = null;
    /**
     * Created with the activity on the main thread, so its messages are handled on the main looper
     * even when requestData sends them from a worker thread; it holds the activity only through a
     * weak reference.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page size: the most items one load adds, and the count passed to refreshComplete after each
     * load.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Cap on the list length; the last page is cut short so the list stops at exactly this many
     * items.
     */
    private static final int TOTAL_COUNTER = 34;
    /**
     * Running number of items added so far. addItems raises it, onRefresh sets it back to 0, and
     * load-more compares it with TOTAL_COUNTER. Because it is static, every instance of this class
     * shares the one value.
     */
    private static int mCurrentCounter = 0;
    /**
     * Holds the last server reply parsed by mySchoolListCB.
     */
    MySchoolListModel mySchoolListModel;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.lrl_myschool_list)
    LRecyclerView lrlMyschoolList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_myschool);
        setWindowFlags(R.id.ll_com);
        // Views must be bound before init, which reads tvToolbarTitle and lrlMyschoolList.
        ButterKnife.bind(this);

        init();


    }

    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 针对弱引用的使用方法
     * 1：定义一个Handler的静态子类
     * 2：在其中保存一个它的外部类的弱引用
     * 3：在handlerMesss方法里，使用外部类引用的get方法，为了获得真实的引用
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<MySchoolActivity> ref;

        PreviewHandler(MySchoolActivity activity) {
            ref = new WeakReference<MySchoolActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MySchoolActivity activity = ref.get();
            // Messages that arrive after the activity has been collected or is closing are
            // dropped, so the delayed post from requestData never touches a closed screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case -1:
                    // Counting from the adapter's current size keeps ids running on across pages:
                    // with 20 items shown, the new ones get ids 20 to 29.
                    int currentSize = activity.mDataAdapter.getItemCount();

                    //模拟组装10个数据
                    ArrayList<ItemModel> newList = new ArrayList<>();
                    for (int i = 0; i < REQUEST_COUNT; i++) {
                        // Stops the page at the cap: with 30 items shown, i = 0 to 3 add ids 30 to
                        // 33, then at i = 4 the sum 4 + 30 reaches 34 and the loop ends with four
                        // items.
                        if (newList.size() + currentSize >= TOTAL_COUNTER) {
                            break;
                        }

                        ItemModel item = new ItemModel();
                        item.id = currentSize + i;
                        item.title = "item" + item.id;

                        newList.add(item);
                    }

                    // The items are appended first, so mCurrentCounter is up to date before the
                    // list reports the load as complete.
                    activity.addItems(newList);
                    activity.lrlMyschoolList.refreshComplete(REQUEST_COUNT);
                    break;


                case -3:
                    activity.lrlMyschoolList.refreshComplete(REQUEST_COUNT);
                    activity.notifyDataSetChanged();
                    activity.lrlMyschoolList.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            activity.requestData();
                        }
                    });
                    break;
            }
        }

    }

    private void init() {
        tvToolbarTitle.setText("我的驾校");
        // Sends the school-list request at once; mySchoolListCB handles its reply apart from the
        // list paging set up below.
        NetUtils.post(mySchoolListParams(), mySchoolListCB);
        mDataAdapter = new MySchoolAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lrlMyschoolList.setAdapter(mLRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.hangjianju)
                .build();

        lrlMyschoolList.addItemDecoration(divider);
        lrlMyschoolList.setLayoutManager(new LinearLayoutManager(this));

        //设置下拉刷新进度样式
        lrlMyschoolList.setRefreshProgressStyle(23);
        //设置下拉箭头图标
        lrlMyschoolList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置加载更多进度样式
        lrlMyschoolList.setLoadingMoreProgressStyle(22);
        lrlMyschoolList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared and the counter reset before fetching, so a refresh starts
                // paging again from id 0.
                mDataAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mCurrentCounter = 0;
                requestData();
            }
        });
        lrlMyschoolList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With a page of ten, loads at counts 0, 10, 20 and 30 fetch more; once the count
                // reaches 34, the next load-more call marks the list as having no more.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    //loading more
                    requestData();
                } else {
                    //the end
                    lrlMyschoolList.setNoMore(true);
                }
            }
        });
        lrlMyschoolList.setLScrollListener(new LRecyclerView.LScrollListener() {

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }


            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });
        lrlMyschoolList.setHeaderViewColor(R.color.colorAccent, R.color.gray2, android.R.color.white);// 设置下拉刷新Header的颜色
        lrlMyschoolList.setFooterViewColor(R.color.colorAccent, R.color.gray2, android.R.color.white);// 设置加载更多Footer的颜色
        lrlMyschoolList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // Starts a refresh as soon as the screen opens, so the first page loads without a pull
        // gesture.
        lrlMyschoolList.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions inside the data list show a toast; any other position is ignored.
                if (mDataAdapter.getDataList().size() > position) {
                    ItemModel item = mDataAdapter.getDataList().get(position);
                    MToast.showToast(item.title);
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                ItemModel item = mDataAdapter.getDataList().get(position);
                MToast.showToast("onItemLongClick - " + item.title);
            }
        });
    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to the adapter and raises mCurrentCounter by the same amount, keeping the two in
     * step for the load-more check.
     */
    private void addItems(ArrayList<ItemModel> list) {
        mDataAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    private void requestData() {
        // A plain thread waits one second and then posts message -1; the items themselves are
        // built later on the main thread in PreviewHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // If the thread is interrupted, the wait ends early and the message is still
                    // sent.
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(-1);
            }
        }.start();
    }

    private HashMap<String, String> mySchoolListParams() {
        // Request parameters: the method name myschool, a fresh value from Tools.getRandom and the
        // value of Tools.getIdentCode.
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "myschool");
        hp.put("rndstring", Tools.getRandom());
        hp.put("ident_code", Tools.getIdentCode());
        return hp;
    }

    StringCallback mySchoolListCB = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport failure only shows a toast; the list is left as it is.
            MToast.showToast("网络错误");
        }

        @Override
        public void onResponse(String response, int id) {
            String json = response.trim();
            LogUtil.e("我的驾校————————————————" + json);
            mySchoolListModel = NetUtils.toModel(json, MySchoolListModel.class);
            // The result code is examined only when NetUtils.isAvailable returns false. A code
            // other than RESULT_1 shows the server's message, and a success leaves the screen
            // unchanged.
            if (!NetUtils.isAvailable(mySchoolListModel)) {
                if (!mySchoolListModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                    MToast.showToast(mySchoolListModel.getMsg());
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to the analytics session; it is paired with the MobclickAgent.onPause
        // call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
