package com.velnovel.principal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.until.ShareUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in for a test class and points the app at it; small helpers for driving screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        System.setProperty("api.url", server.url());
    }

    /** Runs what a test's last click left on the main looper (ButterKnife's debounce reset among it). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Plays the phone's dialer: the staff rows and the service number dial only when one resolves ACTION_DIAL. */
    static void addDialer() {
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(dialer, filter);
    }

    /** Runs the main looper until the condition holds (replies arrive on it from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Waits for the next activity started from anywhere in the app and returns its intent. */
    protected static Intent waitForStarted() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), waitForStarted().getComponent().getClassName());
    }

    /** Lets ButterKnife's click debounce and Tools.isFastClick's 500 ms pass, then clicks. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in on the real login screen and waits until the session is stored. */
    protected static void signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        waitFor(() -> !ShareUtils.getParam("ident_code", "").isEmpty());
        shadowOf(app()).clearNextStartedActivities();
    }

    /** Rows of the app's adapter inside an LRecyclerView (headers and footer left out). */
    protected static int rows(View list) {
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) ((LRecyclerView) list).getAdapter();
        return adapter.getInnerAdapter().getItemCount();
    }
}
