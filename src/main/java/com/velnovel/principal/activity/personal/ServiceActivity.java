/*
 * Shows the customer-service phone number from a string resource. Tapping it opens the phone's
 * dialer with that number filled in, and the back icon closes the screen.
 */
package com.velnovel.principal.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseActivity;

/**
 * 客服：显示客服电话，点击拨打
 */
public class ServiceActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        tvToolbarTitle.setText("客服");
        // The same string resource supplies both the shown number and the dialed one, so the two
        // cannot drift apart.
        tvServicePhone.setText(getString(R.string.service_phone));
    }

    @OnClick({R.id.img_toolbar_back, R.id.tv_service_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.tv_service_phone:
                // ACTION_DIAL only opens the dialer with the number entered. It places no call, so
                // no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.service_phone)));
                // Devices without a dialer have no handler for this intent. The check skips the
                // tap there instead of letting startActivity fail.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
        }
    }
}
