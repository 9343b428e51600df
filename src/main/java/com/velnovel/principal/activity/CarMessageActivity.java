/*
 * Shows one car's details. A car id arrives as a sticky EventBus String and triggers a
 * car_management request. The first car in the reply then fills the plate, coach name, car type
 * and picture views. Registration happens in onCreate after the views are bound, so the id can be
 * delivered at once and the shared callback field updates those views when the reply arrives.
 */
package com.velnovel.principal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.entity.CarManagerModel;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 车辆详情：cid由CarManagerActivity以粘性事件传入
 */
public class CarMessageActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tc_car_type)
    TextView tcCarType;
    @BindView(R.id.img_car)
    ImageView imgCar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_message);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        tvToolbarTitle.setText("车辆信息");
        // Register last. A sticky String that was already posted is handed to onCid during this
        // call, and onCid needs the bound views and the callback field, which the field
        // initializer sets before onCreate runs.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus matches on the parameter type, so any sticky String event reaches this method, not
     * only a car id.
     */
    @Subscribe(sticky = true)
    public void onCid(String cid) {
        // The m parameter selects the car_management action, and cid names the car. rndstring,
        // ident_code and sid are built from Tools exactly as in MainActivity's home request.
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "car_management");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode());
        params.put("sid", Tools.getSID());
        params.put("cid", cid);
        NetUtils.post(params, callback);
    }

    /**
     * One callback instance serves every request posted from onCid, so each reply overwrites the
     * views that an earlier reply set.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            MToast.showToast("网络错误");
        }

        @Override
        public void onResponse(String response, int id) {
            // Trimming first keeps leading or trailing whitespace and newlines in the body away
            // from the parser.
            CarManagerModel model = NetUtils.toModel(response.trim(), CarManagerModel.class);
            // When isAvailable returns true, the reply is not shown. Its msg is toasted only if
            // parsing produced a model, and the method stops there.
            if (NetUtils.isAvailable(model)) {
                if (model != null) {
                    MToast.showToast(model.getMsg());
                }
                return;
            }
            // Only the first car is displayed. An empty list leaves every view as the layout set
            // it.
            if (model.getCar().size() > 0) {
                CarManagerModel.CarBean car = model.getCar().get(0);
                tvCarNumber.setText(Tools.nullValueDef(car.getCode()));
                tvTeacherName.setText(Tools.nullValueDef(car.getTname()));
                tcCarType.setText("所教车型：" + Tools.nullValueDef(car.getPerdritype()));
                Tools.setCarCircleIcon(CarMessageActivity.this, car.getPic(), imgCar);
            }
        }
    };

    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering further String events to this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call and the one in onPause form a pair, letting the analytics SDK time how long
        // this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
