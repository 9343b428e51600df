/*
 * Lists the school's coaches in the paged list flow of BaseMangerActivity. reqParam asks for the
 * teachers method at the current page, and getResponse parses each reply into MainEntity rows
 * tagged MANGER_TEACHER, then hands the load state to the Handler, which fills ManageAdapter. Each
 * row carries score, subject, type, the now and count figures for 2 and 3, name, code and picture.
 * Row taps are registered but do nothing.
 */
package com.velnovel.principal.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.adapter.ManageAdapter;
import com.velnovel.principal.base.BaseMangerActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.MainEntity;
import com.velnovel.principal.entity.TeachersListModel;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherManagerActivity extends BaseMangerActivity implements OnItemClickListener{
    private List<MainEntity> list = new ArrayList<>();
    private ManageAdapter manageAdapter;
    private LRecyclerViewAdapter viewAdapter;
    private TeachersListModel teachersListModel;
    /**
     * Built with the constructing thread's looper, so list and adapter changes happen on that
     * thread after getResponse posts the state.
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
                    // No-more is set for more than ten rows or none, and refreshComplete is then
                    // skipped; 10 rows are appended, while 11 are not.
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
        return "教练管理";
    }

    @Override
    public void initView() {
        manageAdapter = new ManageAdapter(this);
        viewAdapter = new LRecyclerViewAdapter(manageAdapter);
        lrvComManage.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(this);
        setLoadEnabled(true);
        // Called last so the adapter and listener exist when the first reply is handled.
        getInfo();
    }

    @Override
    public boolean setSaveVisibility() {
        return false;
    }

    @Override
    public HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "teachers");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode());
        params.put("page", String.valueOf(page));
        params.put("sid",Tools.getSID());
        return params;
    }

    @Override
    public void getResponse(String response, int id, int state) {
        Log.e("教练列表getResponse: ", response + "  " + state);
        // Only a REFRESH calls clearList, and it does so before the new rows are parsed in.
        if(state == REFRESH)
            clearList();
        initDatas(response.trim());
        handler.sendEmptyMessage(state);

    }
    /**
     * Both overrides just call the base class versions.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public List getList() {
        return list;
    }

    private void initDatas(String json) {
        teachersListModel = NetUtils.toModel(json, TeachersListModel.class);
        // A reply for which isAvailable is true adds no rows and shows nothing, yet the Handler
        // still receives the state.
        if (NetUtils.isAvailable(teachersListModel))
            return;
        // A result code other than RESULT_1 shows the server's message and adds no rows.
        if (!teachersListModel.getRes().equals(AppFinal.Request.RESULT_1)) {
            MToast.showToast(teachersListModel.getMsg());
        } else {
            List<TeachersListModel.ListBean> listBeen = teachersListModel.getList();
            for (int i = 0; i < listBeen.size(); i++) {
                // A new MainEntity is made for each teacher, so rows never share an object.
                MainEntity entity = new MainEntity(AppFinal.Params.MANGER_TEACHER);
                entity.setId(listBeen.get(i).getId());
                entity.setScore(listBeen.get(i).getScore());
                entity.setSubject(listBeen.get(i).getSubject());
                entity.setType(listBeen.get(i).getType());
                entity.setNow_2(listBeen.get(i).getNow_2());
                entity.setNow_3(listBeen.get(i).getNow_3());
                entity.setName(listBeen.get(i).getName());
                entity.setCount_2(listBeen.get(i).getCount_2());
                entity.setCount_3(listBeen.get(i).getCount_3());
                entity.setCode(listBeen.get(i).getCode());
                entity.setPic(listBeen.get(i).getPic());
                list.add(entity);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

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
