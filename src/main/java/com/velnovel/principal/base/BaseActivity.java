/*
 * Base activity that reports each start to the Umeng PushAgent in onCreate and offers
 * setWindowFlags, which subclasses call with a root view id to make the status bar translucent.
 */
package com.velnovel.principal.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.umeng.message.PushAgent;
import com.velnovel.principal.until.Tools;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.removeActivity(this);
    }

    //修改了statubar
    public void setWindowFlags(int id) {
        // From KitKat on, only the translucent flag is set. Before that, the view with the given
        // id is moved up 20dp by a negative top margin, which needs its layout params to be
        // FrameLayout.LayoutParams or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            View ll_main = findViewById(id);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) ll_main.getLayoutParams();
            linearParams.setMargins(0, -Tools.Dp2Px(this, 20), 0, 0);
            ll_main.setLayoutParams(linearParams);
        }
        // The translucent flag is added again after either branch runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
