/*
 * Tests the launch path and the session rules: the splash countdown and skip, signing in, a wrong
 * password, and a stored session the server no longer knows. Stored values live in ShareUtils,
 * which tests set before a screen starts and read afterwards. The last two tests call NetUtils
 * directly: toModel parses a reply into MsgsModel, and isAvailable decides from the reply's res
 * code whether to send the user back to sign in.
 */
package com.velnovel.principal;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.principal.activity.MainActivity;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.activity.welcome.WelcomeActivity;
import com.velnovel.principal.custom.App;
import com.velnovel.principal.entity.MsgsModel;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: start and splash, sign in, session gone. */
public class StartAndSignInTest extends AppTestBase {

    /**
     * Starts the activity the manifest marks as the launcher, after checking that it is the splash
     * screen.
     */
    private WelcomeActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void splashCountsDownToLoginWhenSignedOut() {
        assertTrue(app() instanceof App);
        WelcomeActivity welcome = launch();
        TextView jump = (TextView) welcome.findViewById(R.id.tv_jump);
        // After one second the skip label shows 2 and nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("跳过 2", jump.getText().toString());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // Two more seconds, three in all, end the countdown, which opens sign-in and finishes the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertStarted(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tappingSkipRoutesToHomeAtOnceWhenSignedIn() {
        // Any non-empty ident_code counts as signed in here; the skip goes straight home without
        // asking the server.
        ShareUtils.setParam("ident_code", "stored");
        WelcomeActivity welcome = launch();
        welcome.findViewById(R.id.tv_jump).performClick();
        assertStarted(MainActivity.class);
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "principal");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        assertStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        // A successful sign-in stores a 32-character session code along with the school's sid and
        // name.
        assertEquals(32, ShareUtils.getParam("ident_code", "").length());
        assertEquals("1", ShareUtils.getParam("sid", ""));
        assertEquals("阳光驾校", ShareUtils.getParam("school_name", ""));
        assertFalse(ShareUtils.getParam("contact_phone", "").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "principal");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.tv_login);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", ShareUtils.getParam("ident_code", ""));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToLogin() {
        // A well-formed 32-character code that the server has not issued, so home's first request
        // is refused.
        ShareUtils.setParam("ident_code", "0123456789abcdef0123456789abcdef");
        ShareUtils.setParam("sid", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertStarted(LoginActivity.class);
        assertEquals("", ShareUtils.getParam("ident_code", ""));
    }

    @Test
    public void isAvailableSendsOnlyGoneSessionsToLogin() {
        ShareUtils.setParam("ident_code", "kept");
        // A null reply returns true without starting anything.
        assertTrue(NetUtils.isAvailable(null));
        // Of the codes tried, only 1001 returns false; 1004 returns true and leaves the session
        // alone.
        assertFalse(NetUtils.isAvailable(reply("1001")));
        assertTrue(NetUtils.isAvailable(reply("1004")));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("kept", ShareUtils.getParam("ident_code", ""));
        for (String gone : new String[]{"1002", "1003"}) {
            // Reset on each pass, because the pass before cleared it.
            ShareUtils.setParam("ident_code", "kept");
            // 1002 and 1003 still return true, but they also clear ident_code and start sign-in.
            assertTrue(NetUtils.isAvailable(reply(gone)));
            assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", ShareUtils.getParam("ident_code", ""));
        }
    }

    @Test
    public void toModelGivesNullForEmptyOrBadJson() {
        // Empty text and text that is not JSON both give null instead of throwing.
        assertNull(NetUtils.toModel("", MsgsModel.class));
        assertNull(NetUtils.toModel("<html>502</html>", MsgsModel.class));
        // Surrounding spaces do not stop the parse.
        assertEquals("1001", NetUtils.toModel(" {\"res\":\"1001\",\"msg\":\"ok\"} ", MsgsModel.class).getRes());
    }

    private static MsgsModel reply(String res) {
        // Builds a reply that holds only res, the one field isAvailable is tested on.
        return NetUtils.toModel("{\"res\":\"" + res + "\"}", MsgsModel.class);
    }
}
