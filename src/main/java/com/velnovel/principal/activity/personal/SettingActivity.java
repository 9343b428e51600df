/*
 * Runs the settings screen: it shows and clears the app cache, checks the server for a newer app
 * version and opens ServiceActivity. Tools.isFastClick filters each row tap. The version check
 * posts updateVersionParams. versionCallBack copies the first app entry into the version, size,
 * content, downloadUrl and newVersion fields, then calls checkVersion. checkVersion compares
 * newVersion with the installed version and shows either an update dialog or VersionPopupwindow.
 */
package com.velnovel.principal.activity.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.UpdateVersionModel;
import com.velnovel.principal.popu.VersionPopupwindow;
import com.velnovel.principal.until.DataCleanManager;
import com.velnovel.principal.until.DownloadUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/*
* 设置
* */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_save)
    TextView tvToolbarSave;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    private UpdateVersionModel versionModel;
    /**
     * Time in milliseconds when VersionPopupwindow was last shown; checkVersion uses it to space
     * out popups.
     */
    private long lastClickTime = 0;
    /**
     * Least gap in milliseconds between two popups.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Kept as a field so that itemclick can dismiss the popup that checkVersion created.
     */
    VersionPopupwindow versionPopupwindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
        setWindowFlags(R.id.ll_com);
    }

    private void init() {
        tvToolbarTitle.setText("系统设置");
        // The cache size is read once when the screen opens.
        tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        LogUtil.e(DataCleanManager.getTotalCacheSize(this));
    }

    @OnClick({R.id.img_toolbar_back, R.id.ll_update, R.id.ll_cache, R.id.ll_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.ll_update:
                if (!Tools.isFastClick()) {
                    NetUtils.post(updateVersionParams(), versionCallBack);
                }
                break;
            case R.id.ll_cache:
                if (!Tools.isFastClick()) {
                    // The size is read before clearing so the toast can report how much was
                    // removed; the label then shows the size left after clearing.
                    String cleared = DataCleanManager.getTotalCacheSize(this);
                    DataCleanManager.clearAllCache(this);
                    tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
                    MToast.showToast("本次清理了" + cleared + "缓存");
                }
                break;
            case R.id.ll_service:
                if (!Tools.isFastClick()) {
                    Tools.startActivity(this, ServiceActivity.class);
                }
                break;
        }
    }


    /**
     * Click handler handed to VersionPopupwindow; a click on R.id.queren dismisses the popup.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.queren:
                    versionPopupwindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 收到版本信息后比较版本：有新版本弹出更新对话框，否则提示已是最新
     */
    private void checkVersion() {
        apkVersion = Tools.getVersion();
        // Integer comparison: installed 5 against server 6 shows the update dialog, while 6
        // against 6, or a higher installed number, goes to the popup.
        if (apkVersion < newVersion) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Html.fromHtml("<font color='#33B5E5'>发现新版本</font>"));
            builder.setMessage(Html
                    .fromHtml("<small>最新版本 : " + version + "<br/>"
                            + "新版本大小 : " + size + " M<br/><br/>"
                            + "更新内容<br/>"
                            + content + "</small>"));
            // The negative button carries the update: it starts DownloadUtils on downloadUrl with
            // the app name and tells the user the download runs in the background.
            builder.setNegativeButton(
                    Html.fromHtml("<big><font color='#33B5E5'>立即更新</font></big>"),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadUtils downloadUtils = new DownloadUtils(SettingActivity.this);
                            downloadUtils.downloadAPK(downloadUrl, Tools.getApplicationName());
                            MToast.showToast("正在后台进行下载，稍后会自动安装");
                        }
                    }).setPositiveButton(
                    Html.fromHtml("<big><font color='#575757'>" + "以后再说"
                            + "</font></big>"),
                    new DialogInterface.OnClickListener() {

                        // The later button does nothing beyond closing the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        } else {

            long currentTime = Calendar.getInstance().getTimeInMillis();
            // With MIN_CLICK_DELAY_TIME at 1000, a second up-to-date reply within one second of
            // the last popup shows nothing.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                versionPopupwindow = new VersionPopupwindow(this, itemclick);
                versionPopupwindow.showAtLocation(findViewById(R.id.ll_com), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 参数：版本更新
     */

    private HashMap<String, String> updateVersionParams() {
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "app");
        // Server method app with type 7, plus a value from Tools.getRandom.
        hp.put("type", "7");
        hp.put("rndstring", Tools.getRandom());
        return hp;
    }

    String version;
    String size;
    String content;
    String downloadUrl;
    /**
     * apkVersion is set from Tools.getVersion inside checkVersion; newVersion is set from the
     * server reply.
     */
    int apkVersion, newVersion;

    /**
     * 版本更新回调
     */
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
            // The fields are read only after NetUtils.isAvailable returns false and the result
            // code equals RESULT_1.
            if (!NetUtils.isAvailable(versionModel)) {
                if (!versionModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                    MToast.showToast(versionModel.getMsg());
                } else {
                    List<UpdateVersionModel.AppBean> appBeen = versionModel.getApp();
                    // Only the first app entry is read; its version1 text is shown to the user,
                    // and its version text is parsed as the number that gets compared.
                    version = appBeen.get(0).getVersion1();
                    size = appBeen.get(0).getSize();
                    content = appBeen.get(0).getContent();
                    downloadUrl = appBeen.get(0).getUrl();
                    // Integer.parseInt throws NumberFormatException if the version text is not a
                    // plain integer.
                    newVersion = Integer.parseInt(appBeen.get(0).getVersion());
                    // Must run after all five fields are set, since checkVersion reads each of
                    // them.
                    checkVersion();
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
