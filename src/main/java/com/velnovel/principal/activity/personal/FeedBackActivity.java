/*
 * Lets the user send feedback text together with a contact number. The toolbar's save view,
 * relabelled as submit, posts the two trimmed fields with the feedback request parameters through
 * NetUtils. It posts only when Tools.isFastClick returns false. The shared callback shows the
 * server's message and closes the screen on success.
 */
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
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.MsgsModel;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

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
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. init then relies on those bound fields.
        setContentView(R.layout.avtivity_feed_back);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        init();
    }

    private void init() {
        tvToolbarTitle.setText(getString(R.string.feed_back));
        tvToolbarSave.setText(getString(R.string.submit));
        tvToolbarSave.setVisibility(View.VISIBLE);
        // Gives the contact field a numeric keyboard only. Neither here nor in reqParam is the
        // number's length or format checked.
        edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick({R.id.tv_toolbar_save, R.id.img_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击返回
            case R.id.img_toolbar_back:
                finish();
                break;
            //提交反馈
            case R.id.tv_toolbar_save:
                if (!Tools.isFastClick()) {
                    // Sends only when isFastClick returns false, so a burst of taps does not post
                    // the same feedback several times.
                    NetUtils.post(reqParam(), callback);
                }
                break;
            default:
                break;
        }
    }

    public HashMap<String, String> reqParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "feedback");
        params.put("rndstring", Tools.getRandom());
        params.put("ident_code", Tools.getIdentCode());
        // Both values are trimmed. Empty fields are still sent, as empty strings.
        params.put(AppFinal.RequestParams.P_INFO, edtPro.getText().toString().trim());
        params.put(AppFinal.RequestParams.P_CID, edtPhone.getText().toString().trim());
        return params;
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            MToast.showToast("网络错误");
        }

        @Override
        public void onResponse(String response, int id) {
            // toModel's result is checked for null before its message is shown.
            MsgsModel msgsModel = NetUtils.toModel(response.trim(), MsgsModel.class);
            if (msgsModel != null) {
                MToast.showToast(msgsModel.getMsg());
            }
            // Finishes when NetUtils.isAvailable returns false, the same test MineActivity uses
            // before reading a model's fields. Otherwise the screen stays open with the text
            // intact, so the user can resend.
            if (!NetUtils.isAvailable(msgsModel)) {
                finish();
            }
        }
    };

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
