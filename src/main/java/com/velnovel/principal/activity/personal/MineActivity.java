/*
 * Profile screen that shows the signed-in school and masked phone, the app's cache size and the
 * installed version name, and routes taps to login, school list, about, service and feedback
 * screens. Two server calls go through NetUtils.post. One is a version query whose callback fills
 * the version fields and calls checkVersion. The other is a logout whose callback wipes stored
 * login data and opens login. Most taps are gated by Tools.isFastClick, and initDatas registers
 * the screen through Tools.addActivity, which the logout's Tools.finishAll call pairs with.
 */
package com.velnovel.principal.activity.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.MsgsModel;
import com.velnovel.principal.entity.UpdateVersionModel;
import com.velnovel.principal.popu.VersionPopupwindow;
import com.velnovel.principal.until.DataCleanManager;
import com.velnovel.principal.until.DownloadUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.ShareUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 我的界面
 */

public class MineActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_save)
    TextView tvToolbarSave;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.mine_headimg)
    ImageView mineHeadimg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.vision_name)
    TextView vision_name;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    /**
     * Holds the last parsed version response and is reassigned on every reply.
     */
    private UpdateVersionModel versionModel;
    /**
     * Time the up-to-date popup was last shown. checkVersion uses it to drop repeats within
     * MIN_CLICK_DELAY_TIME milliseconds.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Details of the first app entry in the version reply, read later by the update dialog and the
     * download.
     */
    String version, size, content, downloadUrl;
    /**
     * newVersion is the server's integer version code and apkVersion the installed one from
     * Tools.getVersion. The dialog appears only when apkVersion is lower.
     */
    int newVersion, apkVersion;
    VersionPopupwindow versionPopupwindow;
    //版本更新返回数据处理
    StringCallback versionCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            MToast.showToast("网络错误");
        }

        @Override
        public void onResponse(String response, int id) {
            String json = response.trim();
            LogUtil.e("版本更新" + json);
            versionModel = NetUtils.toModel(json, UpdateVersionModel.class);
            // A false result from isAvailable is treated as a usable model; only then are getRes
            // and the app list read.
            if (!NetUtils.isAvailable(versionModel)) {

                // Any result code other than RESULT_1 is shown as the server's message, and no
                // version comparison happens.
                if (!versionModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                    MToast.showToast(versionModel.getMsg());
                } else {
                    // get(0) requires the list to hold at least one entry, and only that first
                    // entry is used.
                    List<UpdateVersionModel.AppBean> appBeen = versionModel.getApp();
                    version = appBeen.get(0).getVersion1();
                    size = appBeen.get(0).getSize();
                    content = appBeen.get(0).getContent();
                    downloadUrl = appBeen.get(0).getUrl();
                    try {
                        // If the version string is not an integer, the exception is swallowed and
                        // newVersion keeps its previous value, which is 0 on the first reply.
                        // Example: installed 12 and server "13" gives the update dialog, while
                        // server "v13" leaves 0 and shows the up-to-date popup.
                        newVersion = Integer.parseInt(appBeen.get(0).getVersion());
                    } catch (Exception e) {

                    }
                    checkVersion();

                }
            }
        }
    };
    //退出登录回调信息处理
    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {

            LogUtil.e(response + "+++++++++++++++++");
            String json = response.trim();
            MsgsModel msgsModel = NetUtils.toModel(json, MsgsModel.class);
            if (!NetUtils.isAvailable(msgsModel)) {
                // Local state is cleared only after the server confirms with RESULT_1.
                if (msgsModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                    MToast.showToast(msgsModel.getMsg());
                    //清空所有的值
                    ShareUtils.clearAllShare();
                    //友盟退出登录统计
                    MobclickAgent.onProfileSignOff();
                    tvNickname.setText("点击登录");
                    tvPhone.setVisibility(View.GONE);
                    // Each key is set to an empty string, so the check
                    // Tools.getIdentCode(this).equals("") in onClick sees a signed-out user
                    // afterwards.
                    ShareUtils.setParam("ident_code", "");
                    ShareUtils.setParam("contact_phone", "");
                    ShareUtils.setParam("school_name", "");
                    ShareUtils.setParam("sid", "");
                    ShareUtils.setParam("pic", "");
                    // Opens login and then calls Tools.finishAll, which pairs with the
                    // Tools.addActivity registration done in initDatas.
                    Tools.startActivity(MineActivity.this, LoginActivity.class);
                    Tools.finishAll();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_mine);
        ButterKnife.bind(this);
        tvToolbarTitle.setText(getString(R.string.personal));
        tvToolbarSave.setVisibility(View.VISIBLE);
        // The save view is relabelled as the logout button. Its taps are handled in onClick.
        tvToolbarSave.setText(R.string.login_out);
        setWindowFlags(R.id.ll_com);
        initDatas();

    }

    private void initDatas() {
        Tools.addActivity(this);
        // Login state decides the header: it shows either the avatar, school name and masked
        // phone, or a login prompt with the phone row hidden.
        if (Tools.isLogin(this)) {
            Tools.setCircleIcon(this, Tools.getPic(), mineHeadimg);
            tvNickname.setText(ShareUtils.getParam("school_name", ""));
            tvPhone.setText(Tools.hidePhone(ShareUtils.getParam("contact_phone", "")));
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvNickname.setText("点击登录");
            tvPhone.setVisibility(View.GONE);
        }
        //缓存大小
        tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        LogUtil.e(DataCleanManager.getTotalCacheSize(this));
        String pkName = getPackageName();
        //版本信息
        try {
            // Reads versionName from the app's own package. The checked NameNotFoundException must
            // still be caught, and if it is thrown the label keeps its layout text.
            vision_name.setText("当前版本:" + getPackageManager().getPackageInfo(pkName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.img_toolbar_back, R.id.ll_login, R.id.ll_school, R.id.ll_about, R.id.ll_service,
            R.id.tv_toolbar_save, R.id.ll_update, R.id.ll_cache, R.id.ll_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击登录
            case R.id.ll_login:
                // Login opens only when no ident code is stored, so a signed-in user tapping the
                // header gets no reaction.
                if (!Tools.isFastClick() && Tools.getIdentCode(this).equals("")) {
                    Tools.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.ll_school:
                if (!Tools.isFastClick()) {
                    Tools.startActivity(this, MySchoolListActivity.class);
                }
                break;
            //关于我们
            case R.id.ll_about:
                if (!Tools.isFastClick()) {
                    Tools.startActivity(this, AboutActivity.class);
                }
                break;
            //点击客服
            case R.id.ll_service:
                if (!Tools.isFastClick()) {
                    Tools.startActivity(this, ServiceActivity.class);

                }
                break;
            case R.id.ll_update:
                if (!Tools.isFastClick()) {
                    NetUtils.post(updateVersionParams(), versionCallBack);
                }
                break;
            //清理缓存
            case R.id.ll_cache:
                if (!Tools.isFastClick()) {
                    // The size is read before clearing so the toast reports how much was removed,
                    // and read again afterwards for the label.
                    String cleared = DataCleanManager.getTotalCacheSize(this);
                    DataCleanManager.clearAllCache(this);
                    tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
                    MToast.showToast("本次清理了" + cleared + "缓存");
                }
                break;
            //退出登录
            case R.id.tv_toolbar_save:
                if (!Tools.isFastClick()) {
                    // Logout goes to the server first. Local data is cleared only in callback,
                    // after confirmation.
                    NetUtils.post(reqParam(), callback);
                }
                break;
            //点击返回
            case R.id.img_toolbar_back:
                finish();
                break;
            //意见反馈
            case R.id.ll_feedback:
                if (!Tools.isFastClick()) {
                    Tools.startActivity(this, FeedBackActivity.class);
                }
                break;
        }
    }

    //退出登录请求参数
    public HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "logout");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode(this));
        return params;
    }

    /**
     * Also bound to tv_toolbar_save, but the logout request is sent from onClick; this handler
     * adds nothing.
     */
    @OnClick(R.id.tv_toolbar_save)
    public void onViewClicked() {
    }

    /**
     * 收到版本信息后比较版本：有新版本弹出更新对话框，否则提示已是最新
     */
    private void checkVersion() {
        apkVersion = Tools.getVersion();
        // The comparison is strict, so equal codes fall through to the up-to-date branch.
        if (apkVersion < newVersion) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Html.fromHtml("<font color='#33B5E5'>发现新版本</font>"));
            builder.setMessage(Html.fromHtml("<small>最新版本 : " + version + "<br/>" + "新版本大小 : " + size + " M<br/><br/>更新内容<br/>" + content + "</small>"));
            // The negative button carries the update action and the positive button only closes
            // the dialog.
            builder.setNegativeButton(Html.fromHtml("<big><font color='#33B5E5'>立即更新</font></big>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    DownloadUtils downloadUtils = new DownloadUtils(MineActivity.this);
                    //以应用名作为文件名启动下载
                    downloadUtils.downloadAPK(downloadUrl, Tools.getApplicationName());
                    MToast.showToast("正在后台进行下载，稍后会自动安装");

                }
            }).setPositiveButton(Html.fromHtml("<big><font color='#575757'>以后再说</font></big>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Throttles the popup. Example: replies at 1000 ms and 1600 ms show it once, because
            // 600 is not over 1000, and a reply at 2100 ms shows it again. Since lastClickTime
            // starts at 0, the first reply always shows it.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                // A new popup replaces the field each time, so itemclick dismisses the most
                // recently created one.
                versionPopupwindow = new VersionPopupwindow(this, itemclick);
                versionPopupwindow.showAtLocation(findViewById(R.id.ll_com), Gravity.CENTER, 0, 0);
            }
        }
    }

    private HashMap<String, String> updateVersionParams() {
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "app");
        hp.put("type", "7");
        // rndstring is generated afresh on every call, so each update check sends a new value.
        hp.put("rndstring", Tools.getRandom());

        return hp;
    }

    /**
     * 版本更新弹窗点击
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the confirm view dismisses the popup; clicks with any other id are ignored.
                case R.id.queren:
                    versionPopupwindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
