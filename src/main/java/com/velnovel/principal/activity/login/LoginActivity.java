/*
 * Shows a login screen, checks the typed password locally, and sends the username and processed
 * password to the server through NetUtils.get. The shared StringCallback parses the reply into a
 * LoginModel. On the success code it records the sign-in with Umeng, stores the ident code and the
 * first school entry's fields through ShareUtils, opens MainActivity and closes this screen. Any
 * other reply or a network error only shows a toast and leaves the user on the form.
 */
package com.velnovel.principal.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.activity.MainActivity;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.LoginModel;
import com.velnovel.principal.until.IDCardUtils;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MD5Util;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.ShareUtils;
import com.velnovel.principal.until.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {
    /**
     * Type codes for checkError: PHONE also toggles the login button at 11 characters, while PWD
     * gets only the length warning.
     */
    private static final int PHONE = 0;
    private static final int PWD = 1;
    /**
     * Length above which checkError flags a field; isPwdLoginOK does not apply it, so a
     * 20-character password still passes there.
     */
    private static final int MAX_PASSWORD_LEN = 15;

    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_save)
    TextView tvToolbarSave;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    LoginModel loginModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the annotated views in it, and
        // initToolbar relies on those bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setWindowFlags(R.id.ll_com);
        initToolbar();
        initEditText();
    }

    private void initToolbar() {
        imgToolbarBack.setVisibility(View.GONE);
        tvToolbarSave.setVisibility(View.GONE);
        tvToolbarTitle.setText(getResources().getString(R.string.login));
    }

    private void initEditText() {
    }


    @OnClick(R.id.tv_login)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                LogUtil.e("--------------------------");
                // Both inputs are trimmed, so outer spaces never reach the server; only the
                // password is validated before sending.
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                LogUtil.e(username + "----------");
                Tools.isConnAvai(this);
                // A rejected password has already shown its toast, so the click ends without a
                // request.
                if (!isPwdLoginOK(password)) {
                    break;
                }
                NetUtils.get(reqParam(username, password), callback);
                break;
            default:
                break;
        }
    }

    /**
     * The login query holds the method name, a random string from Tools, the username as typed,
     * and the password run through MD5Util.getMD5String, so the plain password is not put in the
     * map.
     */
    public HashMap<String, String> reqParam(String user, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "login");
        params.put("rndstring", Tools.getRandom());
        params.put("username", user);
        params.put("password", MD5Util.getMD5String(pwd));
        LogUtil.e(NetUtils.Map2URL(params));
        return params;
    }

    /**
     * Shared by every login click; each reply overwrites loginModel.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.e(e);
            MToast.showToast("网络错误");
        }

        @Override
        public void onResponse(String response, int id) {
            String json = response.trim();
            LogUtil.e("登录" + json);
            loginModel = NetUtils.toModel(json, LoginModel.class);
            // When isAvailable reports true, the model's message is shown and the success branch
            // is skipped.
            if (NetUtils.isAvailable(loginModel)) {
                MToast.showToast(loginModel.getMsg());
                return;
            }
            // Any result code other than AppFinal.Request.RESULT_1 counts as a refused login, and
            // only its message is shown.
            if (!loginModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                MToast.showToast(loginModel.getMsg());
            } else {
                // Reads the username from the field at reply time, not the value that was sent.
                MobclickAgent.onProfileSignIn(etUsername.getText().toString().trim());
                // Only the first info entry is stored, so a success reply must carry at least one
                // entry or get(0) throws.
                List<LoginModel.InfoBean> infoBeen = loginModel.getInfo();
                ShareUtils.setParam("ident_code", loginModel.getIdent_code());
                ShareUtils.setParam("contact_phone", infoBeen.get(0).getContact_phone());
                ShareUtils.setParam("school_name", infoBeen.get(0).getName());
                ShareUtils.setParam("sid", infoBeen.get(0).getSid());
                ShareUtils.setParam("pic", infoBeen.get(0).getPic());
                // Finishing after the start takes the login screen off the back stack, so Back
                // from MainActivity does not return here.
                Tools.startActivity(LoginActivity.this, MainActivity.class);
                LoginActivity.this.finish();
            }
        }
    };

    /**
     * Accepts exactly 11 characters that IDCardUtils.isMobileNum also accepts. Empty input gets
     * its own prompt, and anything else, such as a 10-digit number, gets the format message.
     */
    private boolean isPhoneOk(String phone) {
        if (phone.equals("")) {
            MToast.showToast("请输入手机号！");
            return false;
        } else if (phone.length() == 11 && IDCardUtils.isMobileNum(phone)) {
            return true;
        } else {
            MToast.showToast("请输入正确的手机号！");
            return false;
        }
    }

    /**
     * Empty input or input under six characters is refused with a toast: "abc12" fails and
     * "abc123" passes. No upper limit is checked.
     */
    private boolean isPwdLoginOK(String pwd) {
        if (pwd.equals("")) {
            MToast.showToast("请输入密码！");
            return false;
        } else if (pwd.length() < 6) {
            MToast.showToast("密码长度不够！");
            return false;
        } else {
            return true;
        }
    }

    private void checkCount(TextInputLayout inputLayout, boolean countEnable, int maxLen) {
        inputLayout.setCounterEnabled(countEnable);
        inputLayout.setCounterMaxLength(maxLen);
    }

    private void hidePassword() {

    }

    /**
     * After each change, text longer than MAX_PASSWORD_LEN gets an error for either type. For
     * PHONE, the button is enabled with the blue background only at exactly 11 characters; 10 or
     * 12 grey it out and disable it.
     */
    private void checkError(final EditText editText, final int type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len > MAX_PASSWORD_LEN) {
                    editText.setError("Max Password len is " + MAX_PASSWORD_LEN);
                }
                if (type == PHONE) {
                    if (len == 11) {
                        tvLogin.setEnabled(true);
                        tvLogin.setBackgroundResource(R.drawable.bg_optimal_entity_blue);
                    } else {
                        tvLogin.setEnabled(false);
                        tvLogin.setBackgroundResource(R.drawable.bg_optimal_entity_grey);
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so analytics sees when this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
