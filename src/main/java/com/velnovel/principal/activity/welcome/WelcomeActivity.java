/*
 * Shows a splash screen with a skip label that counts down once per second and then routes the
 * user: to the login screen when Tools.getIdentCode returns an empty string, otherwise to the main
 * screen. onCreate posts the shared runnable after one second, and each run either lowers the
 * count and reposts itself or routes away. Tapping the label cancels the pending run and routes at
 * once, and onDestroy removes any pending run so it cannot fire after the activity is gone.
 */
package com.velnovel.principal.activity.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnovel.principal.R;
import com.velnovel.principal.activity.MainActivity;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.base.BaseActivity;
import com.velnovel.principal.until.ShareUtils;
import com.velnovel.principal.until.Tools;

public class WelcomeActivity extends BaseActivity {
    /**
     * Seconds left on the countdown. Starting at 3, the first run sets the label to 2, the next
     * sets it to 1, and the run that finds 1 routes away, about three seconds after onCreate.
     */
    private int delayTime = 3;
    private Handler handler;
    @BindView(R.id.img_web)
    ImageView imgWeb;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (delayTime > 1) {
                delayTime--;
                tvJump.setText("跳过 " + delayTime);
                handler.postDelayed(this, 1000);
            } else {
                // Clears any other pending post of this runnable before routing, so it cannot
                // route a second time.
                handler.removeCallbacks(this);
                gotoLoginOrMainActivity();
            }
        }
    };
    @BindView(R.id.tv_jump)
    TextView tvJump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        handler = new Handler();
        // The first tick runs one second after creation, so the label's first update comes then.
        handler.postDelayed(runnable, 1000);
        setWindowFlags(R.id.rl_welcome);
    }

    private void gotoLoginOrMainActivity() {
        if (Tools.getIdentCode(this).equals("")) {
            Tools.startActivity(this, LoginActivity.class);
            finish();
        } else {
            Tools.startActivity(this, MainActivity.class);
            finish();
        }
    }

    /**
     * Returns false when the stored "guide" preference is non-empty; otherwise it opens the login
     * screen before returning true, so the call has a side effect and is not only a check.
     */
    public boolean isToGuide() {
        String first = ShareUtils.getParam("guide", "");
        if (!first.equals("")) {
            return false;
        } else {
            Tools.startActivity(this, LoginActivity.class);
            return true;
        }
    }

    @OnClick(R.id.tv_jump)
    public void onJumpClick() {
        // Pending ticks are cancelled before routing so the countdown cannot route again after the
        // tap.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        gotoLoginOrMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
