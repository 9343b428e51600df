/*
 * Tests the personal centre, the version check, school switching, settings and feedback, each
 * starting from a sign-in against the local API server. Screens are reached as a user reaches
 * them: a click records an intent, and open takes that intent, checks its target class and builds
 * the activity from it. api posts form fields straight to the server and parses the JSON reply, so
 * tests can read the latest app version or check that a session has ended. Cache sizes are set up
 * by writing zero-filled files of exact lengths with write.
 */
package com.velnovel.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnovel.principal.activity.MainActivity;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.activity.personal.AboutActivity;
import com.velnovel.principal.activity.personal.FeedBackActivity;
import com.velnovel.principal.activity.personal.MineActivity;
import com.velnovel.principal.activity.personal.MySchoolListActivity;
import com.velnovel.principal.activity.personal.ServiceActivity;
import com.velnovel.principal.activity.personal.SettingActivity;
import com.velnovel.principal.until.DataCleanManager;
import com.velnovel.principal.until.ShareUtils;
import com.velnovel.principal.until.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-14: personal centre, update check, switch school, settings, feedback. */
public class PersonalTest extends AppTestBase {

    @Test
    public void mineShowsTheAccountAndSignOutEndsTheSessionAtTheStandIn() throws IOException {
        signIn("principal", "123456");
        // The session code is kept before sign-out so the server can be asked about it afterwards.
        String code = ShareUtils.getParam("ident_code", "");
        // 2048 bytes in a subfolder of the cache shows as 2.0KB below, so files in subfolders are
        // counted.
        File cached = write(new File(app().getCacheDir(), "img/a.bin"), 2048);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the home screen the toolbar's back button opens the personal centre.
        click(main, R.id.img_toolbar_back);
        MineActivity mine = open(MineActivity.class);
        assertEquals("阳光驾校", text(mine, R.id.tv_nickname));
        assertEquals("138****0001", text(mine, R.id.tv_phone));
        assertEquals("当前版本:1.0", text(mine, R.id.vision_name));
        assertEquals("2.0KB", text(mine, R.id.tv_cache_size));
        // Clearing sets the size to 0.0Byte, reports the amount freed in a toast and deletes the
        // file written above.
        click(mine, R.id.ll_cache);
        assertEquals("0.0Byte", text(mine, R.id.tv_cache_size));
        assertEquals("本次清理了2.0KB缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(mine, R.id.ll_about);
        AboutActivity about = open(AboutActivity.class);
        assertEquals(app().getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("当前版本:1.0", text(about, R.id.tv_version));
        // Later clicks still go to the personal centre, whose rows open further screens.
        click(mine, R.id.ll_service);
        ServiceActivity service = open(ServiceActivity.class);
        Uri tel = Uri.parse("tel:" + app().getString(R.string.service_phone));
        // Runs before the tap so that the dial intent has a dialer to go to.
        addDialer();
        assertEquals(app().getString(R.string.service_phone), text(service, R.id.tv_service_phone));
        click(service, R.id.tv_service_phone);
        Intent dial = waitForStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getData());

        // On the personal centre the toolbar save button signs out: it opens sign-in and finishes
        // both this screen and home.
        click(mine, R.id.tv_toolbar_save);
        assertStarted(LoginActivity.class);
        assertTrue(mine.isFinishing());
        assertTrue(main.isFinishing());
        // Each of the five stored session keys is emptied.
        for (String key : new String[]{"ident_code", "contact_phone", "school_name", "sid", "pic"}) {
            assertEquals("", ShareUtils.getParam(key, ""));
        }
        // The server answers the old code with 1002, which NetUtils.isAvailable treats as a gone
        // session, so sign-out also ended the session on the server.
        assertEquals("1002", api("m", "myschool", "ident_code", code).get("res").getAsString());
    }

    @Test
    public void aNewerVersionOpensTheDialogOnTheFirstTapAndUpdateEnqueuesTheDownload() throws IOException {
        signIn("principal", "123456");
        // Asks with m=app and type=7; the first entry of the app array holds the latest release,
        // with version as a number, version1 as text the dialog must contain, and url as the
        // download address.
        JsonObject latest = api("m", "app", "type", "7").getAsJsonArray("app").get(0).getAsJsonObject();
        // Precondition: the installed version is older, so the check must find an update.
        assertTrue(Tools.getVersion() < latest.get("version").getAsInt());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.ll_update);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(latest.get("version1").getAsString()));
        // When an update exists only the dialog opens; the popup used for the up-to-date case
        // stays absent.
        assertNull(shadowOf(app()).getLatestPopupWindow());

        // The negative button is the one that starts the download here.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the click's work run before the download queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is queued, and it fetches the release's url.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(latest.get("url").getAsString(), shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void settingsFromHomeSaysLatestWhenVersionsMatchClearsTheCacheAndOpensService() throws IOException {
        signIn("principal", "123456");
        JsonObject latest = api("m", "app", "type", "7").getAsJsonArray("app").get(0).getAsJsonObject();
        // Setting the installed versionCode equal to the latest version means the check finds
        // nothing newer.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode =
                latest.get("version").getAsInt();
        // 1024 bytes shows as 1.0KB below.
        write(new File(app().getCacheDir(), "a.bin"), 1024);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the home screen the toolbar save button opens settings.
        click(main, R.id.tv_toolbar_save);
        SettingActivity setting = open(SettingActivity.class);

        click(setting, R.id.ll_update);
        // With no newer version a popup appears instead of the update dialog.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The confirm button inside the popup closes it.
        popup.getContentView().findViewById(R.id.queren).performClick();
        assertFalse(popup.isShowing());

        assertEquals("1.0KB", text(setting, R.id.tv_cache_size));
        click(setting, R.id.ll_cache);
        assertEquals("0.0Byte", text(setting, R.id.tv_cache_size));
        assertEquals("本次清理了1.0KB缓存", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.ll_service);
        assertStarted(ServiceActivity.class);
    }

    @Test
    public void switchingSchoolChangesTheSidThatHomeSends() {
        signIn("principal", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the first school's name shows home has loaded with sid 1 before the switch.
        waitFor(() -> "阳光驾校".equals(text(main, R.id.tv_toolbar_title)));
        click(main, R.id.img_toolbar_back);
        MineActivity mine = open(MineActivity.class);
        click(mine, R.id.ll_school);
        MySchoolListActivity schools = open(MySchoolListActivity.class);
        RecyclerView list = (RecyclerView) schools.findViewById(R.id.lrv_com_manage);
        // The account has two schools, so the list shows two rows.
        waitFor(() -> rows(list) == 2);

        // Choosing the second school stores sid 2 and opens a new home; home, the personal centre
        // and the school list all finish.
        clickRow(list, "新城驾校");
        MainActivity home = open(MainActivity.class);
        assertEquals("2", ShareUtils.getParam("sid", ""));
        assertTrue(main.isFinishing() && mine.isFinishing() && schools.isFinishing());
        waitFor(() -> "新城驾校".equals(text(home, R.id.tv_toolbar_title)));
    }

    @Test
    public void feedbackReachesTheStandInAndAnEmptyProblemStays() {
        signIn("principal", "123456");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine, R.id.ll_feedback);
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // Counting first keeps the check independent of feedback other tests left; server.feedback
        // keeps entries in the order they came.
        int before = server.feedback().size();
        // Sending with an empty problem shows a toast and keeps the screen open.
        click(feedback, R.id.tv_toolbar_save);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.edt_pro, "报表打不开");
        type(feedback, R.id.edt_phone, "13912345678");
        click(feedback, R.id.tv_toolbar_save);
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<String[]> kept = server.feedback();
        assertEquals(before + 1, kept.size());
        // The new entry sits at index before and holds the problem, then the phone.
        assertArrayEquals(new String[]{"报表打不开", "13912345678"}, kept.get(before));
    }

    @Test
    public void toolsTextRules() {
        // Eleven digits keep the first three and last four, with four stars between them; empty
        // stays empty and null stays null.
        assertEquals("138****0001", Tools.hidePhone("13800000001"));
        assertEquals("", Tools.hidePhone(""));
        assertNull(Tools.hidePhone(null));
        // Latin letters count two, anything else three, up to len * 3
        assertEquals("abc", Tools.subStr("abcdef", 2));
        assertEquals("阳光", Tools.subStr("阳光驾校", 2));
        // Characters are taken while the running count is under the budget: a and b bring it to 4,
        // still under 6, so the third character is taken and brings it to 7.
        assertEquals("ab阳", Tools.subStr("ab阳光", 2));
        // Digits are not Latin letters and cost three, so a budget of 3 takes only one.
        assertEquals("1", Tools.subStr("12345", 1));
        assertEquals("", Tools.subStr(null, 2));
        assertEquals("", Tools.subStr("abc", 0));
        // null and empty both give the placeholder, while "0" is kept as a real value.
        assertEquals("---", Tools.nullValueDef(null));
        assertEquals("---", Tools.nullValueDef(""));
        assertEquals("0", Tools.nullValueDef("0"));
    }

    @Test
    public void cacheSizeCountsBothCacheFoldersAndClearingKeepsTheFolders() throws IOException {
        // Marking external storage mounted makes the external cache folder count.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("0.0Byte", DataCleanManager.getTotalCacheSize(app()));
        write(new File(app().getCacheDir(), "a/b/c.bin"), 1023);
        // 1023 bytes is under 1024 and is still shown in bytes.
        assertEquals("1023.0Byte", DataCleanManager.getTotalCacheSize(app()));
        try (RandomAccessFile big = new RandomAccessFile(write(new File(app().getExternalCacheDir(), "d.bin"), 0), "rw")) {
            // (3 << 20) - 1023 plus the 1023 bytes already in the internal cache is exactly 3 ×
            // 1024 × 1024 bytes, shown as 3.0MB, so both folders are added together.
            big.setLength((3 << 20) - 1023);
        }
        assertEquals("3.0MB", DataCleanManager.getTotalCacheSize(app()));
        DataCleanManager.clearAllCache(app());
        assertEquals("0.0Byte", DataCleanManager.getTotalCacheSize(app()));
        // Clearing empties both folders but leaves the folders themselves, and removes subfolders
        // inside them.
        assertTrue(app().getCacheDir().isDirectory() && app().getExternalCacheDir().isDirectory());
        assertFalse(new File(app().getCacheDir(), "a").exists());
    }

    /** Takes the next started activity, checks its class and starts it. */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = waitForStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and clicks the row showing the text. */
    private static void clickRow(RecyclerView list, String text) {
        // Idling lets the list lay out its rows before its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only rows currently attached as children are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.info_text);
            if (name != null && text.equals(name.getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no row shows the text.
        throw new AssertionError("no row " + text);
    }

    private static File write(File file, int bytes) throws IOException {
        // Creates any missing parent folders, so nested paths such as a/b/c.bin work.
        file.getParentFile().mkdirs();
        // The file holds exactly the given number of zero bytes, so the reported cache size is
        // known in advance.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** Asks the stand-in directly. */
    private static JsonObject api(String... params) throws IOException {
        // params must come as name, value pairs; each pair becomes one form field.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Posts to the server's root address, the same address api.url gives the app.
        Request request = new Request.Builder().url(server.url()).post(form.build()).build();
        // try-with-resources closes the response after its body has been read.
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(reply.body().string()).getAsJsonObject();
        }
    }
}
