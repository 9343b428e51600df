/*
 * Lists the school's vehicles in the paged, pull-to-refresh list of BaseMangerActivity, which
 * calls reqParam for each request and getResponse with the load state. Each reply is parsed into
 * MainEntity rows in the list field, and the state is then sent to the Handler, which pushes the
 * list into ManageAdapter. Tapping a row passes its cid as a sticky EventBus event and opens
 * CarMessageActivity.
 */
package com.velnovel.principal.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.activity.CarMessageActivity;
import com.velnovel.principal.adapter.ManageAdapter;
import com.velnovel.principal.base.BaseMangerActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.CarManagerModel;
import com.velnovel.principal.entity.MainEntity;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarManagerActivity extends BaseMangerActivity implements OnItemClickListener {
    /**
     * Collects parsed rows across replies; only a REFRESH reply calls clearList first.
     */
    private List<MainEntity> list = new ArrayList<>();
    private ManageAdapter manageAdapter;
    private LRecyclerViewAdapter viewAdapter;
    private CarManagerModel carManagerModel;

    /**
     * Created during construction, so it uses that thread's looper, and every adapter update below
     * runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FIRST_LOAD:
                    manageAdapter.setDataList(getList());
                    break;
                case REFRESH:
                    manageAdapter.setDataList(getList());
                    lrvComManage.refreshComplete(list.size());
                    viewAdapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE:
                    // With more than ten rows or none in list, the view is marked as having no
                    // more and refreshComplete is skipped. For example, 8 rows are appended, while
                    // 12 are not.
                    if(list.size() > 10 || list.size() == 0){
                        lrvComManage.setNoMore(true);
                        return;
                    }
                    manageAdapter.addAll(list);
                    lrvComManage.refreshComplete(list.size());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String setTitle() {
        return "车辆管理";
    }

    @Override
    public void initView() {
        manageAdapter = new ManageAdapter(this);
        viewAdapter = new LRecyclerViewAdapter(manageAdapter);
        lrvComManage.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(this);
        setLoadEnabled(true);
        // Starts the first request only after the adapter and click listener are in place, so the
        // rows that arrive have somewhere to go.
        getInfo();
    }

    @Override
    public boolean setSaveVisibility() {
        return false;
    }

    /**
     * Called for each request; the server method is car_management, and page is the base class
     * field at that moment, sent as text.
     */
    @Override
    public HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "car_management");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode());
        params.put("page", String.valueOf(page));
        params.put("sid", Tools.getSID());
        return params;
    }

    @Override
    public void getResponse(String response, int id, int state) {
        Log.e("车辆管理列表数据getResponse: ", response + "  " + state);
        // clearList runs only for REFRESH, and before parsing, so the new rows are added after it.
        if(state == REFRESH)
            clearList();
        initDatas(response.trim());
        // The load state doubles as the message code, so the Handler's case matches the kind of
        // load that produced this reply.
        handler.sendEmptyMessage(state);
    }

    @Override
    public List getList() {
        return list;
    }

    private void initDatas(String json) {
        carManagerModel = NetUtils.toModel(json, CarManagerModel.class);
        // When isAvailable reports true, the reply adds no rows and shows nothing, yet the Handler
        // still runs with the current list.
        if (NetUtils.isAvailable(carManagerModel))
            return;
        if (!carManagerModel.getRes().equals(AppFinal.Request.RESULT_1)) {
            MToast.showToast(carManagerModel.getMsg());
        } else {
            List<CarManagerModel.CarBean> carBeanList = carManagerModel.getCar();
            for (int i = 0; i < carBeanList.size(); i++) {
                MainEntity entity = new MainEntity(AppFinal.Params.MANGER_CAR);
                entity.setCid(carBeanList.get(i).getCid());
                entity.setCode(carBeanList.get(i).getCode());
                entity.setPerdritype(carBeanList.get(i).getPerdritype());
                entity.setTname(carBeanList.get(i).getTname());
                entity.setPic(carBeanList.get(i).getPic());
                list.add(entity);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        LogUtil.e(position + "---------------"+manageAdapter.getItem(position).getCid());
        transferValue(manageAdapter.getItem(position).getCid());
    }

    /**
     * postSticky keeps the cid for subscribers that register later, so posting before the start
     * lets CarMessageActivity read it once it opens.
     */
    private void transferValue(String cid) {
        EventBus.getDefault().postSticky(cid);
        Tools.startActivity(this, CarMessageActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
