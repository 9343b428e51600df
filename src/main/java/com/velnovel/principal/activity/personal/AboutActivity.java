/*
 * Shows the app name taken from Tools and the installed version name, which is read from the
 * package manager for this app's own package.
 */
package com.velnovel.principal.activity.personal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.until.Tools;

/**
 * 关于我们：应用名和版本
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        tvToolbarTitle.setText("关于我们");
        tvAppName.setText(Tools.getApplicationName());
        try {
            // Flags value 0 requests only the basic PackageInfo, which already includes
            // versionName.
            tvVersion.setText("当前版本:" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
