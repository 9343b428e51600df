/*
 * Builds the home screen. In onCreate, a single home request returns the school name, the logo and
 * four of today's figures. These become four money tiles followed by four management tiles in a
 * two-column grid. onItemClick routes each tile by position: the leading positions open
 * ObtainActivity with a fragment type, and the rest open a management screen. The request is
 * posted only from onCreate, so nothing refreshes the grid when the user returns to this screen.
 */
package com.velnovel.principal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.activity.manage.CarManagerActivity;
import com.velnovel.principal.activity.manage.StaffManagerActivity;
import com.velnovel.principal.activity.manage.StudentManageActivity;
import com.velnovel.principal.activity.manage.TeacherManagerActivity;
import com.velnovel.principal.activity.money.ObtainActivity;
import com.velnovel.principal.activity.personal.MineActivity;
import com.velnovel.principal.activity.personal.SettingActivity;
import com.velnovel.principal.adapter.MainAdapter;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.HomeEntity;
import com.velnovel.principal.entity.MainEntity;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 首页：今日数据和管理入口
 */
public class MainActivity extends BaseActivity implements OnItemClickListener {
    /**
     * These are the money tile labels, in the same order as the money array in onResponse:
     * finance, coupons, newstudent, book_class. The loop indexes both by the same i, so the two
     * must keep the same length and order.
     */
    private static final int[] MONEY_TITLE = {R.string.today_money_give, R.string.today_moni, R.string.today_sign_up, R.string.today_book_class};
    /**
     * MANAGE_TITLE and MANAGE_ACTIVITY are parallel arrays. The tile labelled at index i opens the
     * class at index i, so reordering one array means reordering the other.
     */
    private static final String[] MANAGE_TITLE = {"学员管理", "教练管理", "车辆管理", "员工管理"};
    private static final Class[] MANAGE_ACTIVITY = {StudentManageActivity.class, TeacherManagerActivity.class,
            CarManagerActivity.class, StaffManagerActivity.class};

    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_save)
    TextView tvToolbarSave;
    @BindView(R.id.lrv_main)
    LRecyclerView lrvMain;

    private MainAdapter mainAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        Tools.addActivity(this);
        // The toolbar's save slot is reused as the settings entry. onViewClicked sends it to
        // SettingActivity.
        tvToolbarSave.setVisibility(View.VISIBLE);
        tvToolbarSave.setText("设置");
        mainAdapter = new MainAdapter(this);
        LRecyclerViewAdapter viewAdapter = new LRecyclerViewAdapter(mainAdapter);
        viewAdapter.setOnItemClickListener(this);
        // Every tile spans one column, so the four money tiles take two rows and the four
        // management tiles take two more.
        lrvMain.setLayoutManager(new GridLayoutManager(this, 2));
        lrvMain.setAdapter(viewAdapter);
        // Pull-to-refresh and load-more are both off. The grid shows only what the single request
        // below returns.
        lrvMain.setPullRefreshEnabled(false);
        lrvMain.setLoadMoreEnabled(false);
        NetUtils.post(reqParam(), callback);
    }

    /**
     * Parameters for the home action. The same rndstring, ident_code and sid trio goes with the
     * car_management request in CarMessageActivity.
     */
    private HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "home");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode());
        params.put("sid", Tools.getSID());
        return params;
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            MToast.showToast("网络错误");
        }

        @Override
        public void onResponse(String response, int id) {
            HomeEntity homeEntity = NetUtils.toModel(response.trim(), HomeEntity.class);
            // When isAvailable returns true, only the msg is toasted, and only if parsing gave a
            // model. The title, logo and tiles stay unchanged.
            if (NetUtils.isAvailable(homeEntity)) {
                if (homeEntity != null) {
                    MToast.showToast(homeEntity.getMsg());
                }
                return;
            }
            tvToolbarTitle.setText(homeEntity.getSchoolname());
            // The school logo is drawn into the toolbar's back image, which onViewClicked turns
            // into the entry to MineActivity.
            Tools.setCircularImg(MainActivity.this, homeEntity.getPic(), imgToolbarBack);
            // Position in this array decides which MONEY_TITLE label goes with each figure.
            String[] money = {homeEntity.getFinance(), homeEntity.getCoupons(), homeEntity.getNewstudent(), homeEntity.getBook_class()};
            List<MainEntity> list = new ArrayList<>();
            // Worked example: i = 2 makes a MONEY tile whose amount is getNewstudent(), passed
            // through nullValueDef, and whose label is the string today_sign_up.
            for (int i = 0; i < money.length; i++) {
                MainEntity entity = new MainEntity(AppFinal.Params.MONEY);
                entity.setMoney(Tools.nullValueDef(money[i]));
                entity.setMoneyType(getString(MONEY_TITLE[i]));
                list.add(entity);
            }
            // Management tiles are appended after the money tiles, so they come after them in the
            // list that onItemClick indexes by position.
            for (String title : MANAGE_TITLE) {
                MainEntity entity = new MainEntity(AppFinal.Params.MANGER);
                entity.setManage(title);
                list.add(entity);
            }
            // This replaces the adapter's whole list, so a repeated response would not duplicate
            // the tiles.
            mainAdapter.setDataList(list);
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // Positions below ACTIVITY_TYPE.length open ObtainActivity, and later positions are
        // shifted down by that length to index MANAGE_ACTIVITY. For example, if ACTIVITY_TYPE held
        // four entries, position 5 would open MANAGE_ACTIVITY[1], TeacherManagerActivity.
        if (position < ObtainActivity.ACTIVITY_TYPE.length) {
            Intent intent = new Intent(this, ObtainActivity.class);
            intent.putExtra("FRAGMENT_TYPE", ObtainActivity.ACTIVITY_TYPE[position]);
            startActivity(intent);
        } else {
            Tools.startActivity(this, MANAGE_ACTIVITY[position - ObtainActivity.ACTIVITY_TYPE.length]);
        }
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_toolbar_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                // The toolbar image shows the school logo but is wired to the personal screen
                // rather than to going back.
                Tools.startActivity(this, MineActivity.class);
                break;
            case R.id.tv_toolbar_save:
                Tools.startActivity(this, SettingActivity.class);
                break;
        }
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
