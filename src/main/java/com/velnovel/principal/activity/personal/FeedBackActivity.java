package com.velnovel.principal.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    public static final String TAG = "FeedBackActivity";
    @BindView(R.id.edt_pro)
    EditText edtPro;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_save)
    TextView tvToolbarSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_feed_back);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        init();
    }

    private void init() {
        tvToolbarTitle.setText(getString(R.string.feed_back));
        tvToolbarSave.setText(getString(R.string.submit));
        tvToolbarSave.setVisibility(View.VISIBLE);
        edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick({R.id.tv_toolbar_save, R.id.img_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击返回
            case R.id.img_toolbar_back:
                finish();
                break;
            default:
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
