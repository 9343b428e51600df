/*
 * Lists schools page by page through BaseMangerActivity and lets a tap pick one. The base class
 * sends reqParam with the current page and hands each reply to getResponse, together with a state
 * of FIRST_LOAD, REFRESH or LOAD_MORE. getResponse parses the JSON into MainEntity rows in the
 * list field and then posts that state to the handler. The handler pushes the rows into
 * ManageAdapter on the main thread. Picking a row saves its sid, opens MainActivity and calls
 * Tools.finishAll.
 */
package com.velnovel.principal.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.activity.MainActivity;
import com.velnovel.principal.adapter.ManageAdapter;
import com.velnovel.principal.base.BaseMangerActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.MainEntity;
import com.velnovel.principal.entity.MySchoolListModel;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.ShareUtils;
import com.velnovel.principal.until.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySchoolListActivity extends BaseMangerActivity implements OnItemClickListener {

    private List<MainEntity> list = new ArrayList<>();
    private MySchoolListModel mySchoolListModel;
    private ManageAdapter manageAdapter;
    private LRecyclerViewAdapter viewAdapter;
    private MainEntity entity;

    /**
     * Created on the main thread, so adapter updates run there; the case taken depends on the
     * state that getResponse posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FIRST_LOAD:
                    manageAdapter.setDataList(list);
                    break;
                case REFRESH:
                    manageAdapter.setDataList(getList());
                    lrvComManage.refreshComplete(list.size());
                    viewAdapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE:
                    // A batch of 1 to 10 rows is appended, while an empty batch or one over ten
                    // ends paging: 7 rows are added with refreshComplete(7), and 0 rows sets
                    // no-more.
                    if (list.size() <= 10 && list.size() != 0) {
                        manageAdapter.addAll(list);
                        lrvComManage.refreshComplete(list.size());
                    } else {
                        lrvComManage.setNoMore(true);
                    }
                    break;
            }
        }
    };


    @Override
    public String setTitle() {
        return getString(R.string.my_school_list);
    }

    @Override
    public void initView() {
        manageAdapter = new ManageAdapter(this);
        viewAdapter = new LRecyclerViewAdapter(manageAdapter);
        lrvComManage.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(this);

        // Load-more is switched on before getInfo makes the first request.
        setLoadEnabled(true);
        getInfo();
        Tools.addActivity(this);

    }

    @Override
    public boolean setSaveVisibility() {
        return false;
    }

    @Override
    public HashMap<String, String> reqParam() {
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "myschool");
        hp.put("rndstring", Tools.getRandom());
        hp.put("ident_code", Tools.getIdentCode());
        // page comes from the base class, so each request asks for the page currently being
        // loaded.
        hp.put("page", String.valueOf(page));
        return hp;
    }

    @Override
    public void getResponse(String response, int id, int state) {
        if (state == REFRESH) {
            // On REFRESH the clearList call runs before parsing, so the new reply does not add
            // onto the rows already held.
            clearList();
        }

        String json = response.trim();
        initDatas(json);
        // Parsing runs first, so the handler finds the list already filled when it reads it.
        handler.sendEmptyMessage(state);
    }

    @Override
    public List getList() {
        return list;
    }

    private void initDatas(String json) {
        LogUtil.e("我的驾校————————————————" + json);
        mySchoolListModel = NetUtils.toModel(json, MySchoolListModel.class);
        // The result code is read only when NetUtils.isAvailable returns false; a code other than
        // RESULT_1 shows the server message and adds no rows.
        if (!NetUtils.isAvailable(mySchoolListModel)) {
            if (!mySchoolListModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                MToast.showToast(mySchoolListModel.getMsg());
            } else {
                List<MySchoolListModel.SchoolListBean> schoolListBeen = mySchoolListModel.getSchool_list();
                for (int i = 0; i < schoolListBeen.size(); i++) {
                    // Each school becomes a MainEntity of type MY_SCHOOL_LIST carrying its id as
                    // sid, its name and its now_status; the entity field is reassigned on every
                    // pass.
                    entity = new MainEntity(AppFinal.Params.MY_SCHOOL_LIST);
                    entity.setSid(schoolListBeen.get(i).getId());
                    entity.setSchool_name(schoolListBeen.get(i).getSchool_name());
                    entity.setNow_status(schoolListBeen.get(i).getNow_status());
                    list.add(entity);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        LogUtil.e("驾校ID" + manageAdapter.getItem(position).getSid() + "-----------------" + position);
        // The chosen row's sid is saved under the key sid before MainActivity starts.
        ShareUtils.setParam("sid", manageAdapter.getItem(position).getSid());
        Tools.startActivity(this, MainActivity.class);
        Tools.finishAll();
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
