/*
 * Shows the school's employees in the paged list flow of BaseMangerActivity. reqParam builds each
 * request, and getResponse parses the rows into list and sends the load state to the Handler,
 * which updates ManageAdapter. Rows carry name, phone, department and picture. Tapping a row opens
 * the phone dialer with that employee's number but does not place the call.
 */
package com.velnovel.principal.activity.manage;

import android.content.Intent;
import android.net.Uri;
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
import com.velnovel.principal.entity.StaffManagerModel;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffManagerActivity extends BaseMangerActivity implements OnItemClickListener {

    private ManageAdapter manageAdapter;
    private LRecyclerViewAdapter viewAdapter;
    private List<MainEntity> list = new ArrayList<>();
    /**
     * Reused for each row while parsing, so it ends up holding the last employee added.
     */
    private MainEntity entity;
    private StaffManagerModel managerModel;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FIRST_LOAD:
                    // Passes list directly rather than through getList, which returns the same
                    // object.
                    manageAdapter.setDataList(list);
                    break;
                case REFRESH:
                    manageAdapter.setDataList(getList());
                    lrvComManage.refreshComplete(list.size());
                    viewAdapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE:
                    // More than ten rows, or none, marks the view as finished and skips
                    // refreshComplete; 1 to 10 rows are appended.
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
        return "员工管理";
    }

    @Override
    public void initView() {
        manageAdapter = new ManageAdapter(this);
        viewAdapter = new LRecyclerViewAdapter(manageAdapter);
        lrvComManage.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(this);
        setLoadEnabled(true);
        getInfo();
    }

    @Override
    public boolean setSaveVisibility() {
        return false;
    }

    @Override
    public HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        // Server method employee; the other fields match the other manager screens, with page
        // taken from the base class.
        params.put("m", "employee");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode());
        params.put("page", String.valueOf(page));
        params.put("sid",Tools.getSID());
        return params;
    }

    @Override
    public void getResponse(String response, int id, int state) {
        Log.e("员工管理getResponse: ", response + "  " + state);
        // Only REFRESH calls clearList before parsing; other states add the new rows after the
        // existing ones.
        if(state == REFRESH)
            clearList();
        initDatas(response.trim());
        handler.sendEmptyMessage(state);
    }

    @Override
    public List getList() {
        return list;
    }


    private void initDatas(String json) {
        managerModel = NetUtils.toModel(json, StaffManagerModel.class);
        if (NetUtils.isAvailable(managerModel))
            return;
        // The employee list is read before the result code is checked, but it is walked only when
        // the code is RESULT_1.
        List<StaffManagerModel.EmployeeBean> employeeBeen = managerModel.getEmployee();
            if (!managerModel.getRes().equals(AppFinal.Request.RESULT_1)) {
            MToast.showToast(managerModel.getMsg());
        } else {
            for (int i = 0; i < employeeBeen.size(); i++) {
                entity = new MainEntity(AppFinal.Params.MANGER_STAFF);
                entity.setName(employeeBeen.get(i).getName());
                entity.setPhone(employeeBeen.get(i).getPhone());
                entity.setDepartment(employeeBeen.get(i).getDepartment());
                entity.setPic(employeeBeen.get(i).getPic());
                list.add(entity);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // ACTION_DIAL only fills in the dialer and does not start a call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        String tel = manageAdapter.getItem(position).getPhone();
        // Numbers longer than 14 characters keep their first 14, so a 16-character value keeps
        // characters 0 to 13. getPhone must not return null here.
        if(tel.length() > 14)tel = tel.substring(0,14);
        Uri data = Uri.parse("tel:" + tel.trim());
        intent.setData(data);
        // Skipping when no app resolves the intent avoids an ActivityNotFoundException on devices
        // without a dialer.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        LogUtil.e("=========================="+manageAdapter.getItem(position).getPhone());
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
