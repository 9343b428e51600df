/*
 * Robolectric tests that sign in against the local ApiServer, open the home grid, report screens
 * and student statistics, and compare what the screens show with replies fetched directly through
 * ask. row lays a list out and maps a position past the adapter's headers; line, table and slices
 * read chart rows and pie labels. Several tests call getResponse directly to drive reply handling
 * without the network.
 */
package com.velnovel.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnovel.principal.activity.MainActivity;
import com.velnovel.principal.activity.manage.CarManagerActivity;
import com.velnovel.principal.activity.manage.StaffManagerActivity;
import com.velnovel.principal.activity.manage.StudentManageActivity;
import com.velnovel.principal.activity.manage.TeacherManagerActivity;
import com.velnovel.principal.activity.money.ObtainActivity;
import com.velnovel.principal.activity.personal.MineActivity;
import com.velnovel.principal.activity.personal.SettingActivity;
import com.velnovel.principal.adapter.FragmentVPAdapter;
import com.velnovel.principal.adapter.ListDateAdapter;
import com.velnovel.principal.base.BaseChartFragment;
import com.velnovel.principal.base.BasePieChartFragment;
import com.velnovel.principal.base.SuperViewHolder;
import com.velnovel.principal.entity.ChartEntity;
import com.velnovel.principal.until.ShareUtils;
import com.velnovel.principal.until.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-6: home, reports, student statistics. */
public class HomeAndReportsTest extends AppTestBase {

    /**
     * Checks the toolbar title and the first four tiles' figures and titles against the home
     * reply, then that tile 2 opens ObtainActivity with type sign_up, and that the toolbar's back
     * and save buttons open MineActivity and SettingActivity.
     */
    @Test
    public void homeShowsTheSchoolsFiguresAndOpensItsScreens() throws Exception {
        MainActivity home = home();
        View grid = home.findViewById(R.id.lrv_main);
        JsonObject h = ask("m=home");
        assertEquals(s(h, "schoolname"), text(home.findViewById(R.id.tv_toolbar_title)));
        String[] keys = {"finance", "coupons", "newstudent", "book_class"};
        int[] titles = {R.string.today_money_give, R.string.today_moni, R.string.today_sign_up, R.string.today_book_class};
        // keys and titles are parallel: tile i shows reply field keys[i] under titles[i].
        for (int i = 0; i < 4; i++) {
            assertEquals(s(h, keys[i]), text(row(grid, i).findViewById(R.id.tv_item_money)));
            assertEquals(home.getString(titles[i]), text(row(grid, i).findViewById(R.id.tv_money_type)));
        }
        row(grid, 2).performClick();
        Intent report = waitForStarted();
        assertEquals(ObtainActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("sign_up", report.getStringExtra("FRAGMENT_TYPE"));
        click(home, R.id.img_toolbar_back);
        assertStarted(MineActivity.class);
        click(home, R.id.tv_toolbar_save);
        assertStarted(SettingActivity.class);
    }

    /**
     * Clicks all eight tiles: the first four must start a report carrying
     * ObtainActivity.ACTIVITY_TYPE[i], and the last four must show their icon above the label and
     * open the matching management screen.
     */
    @Test
    public void mainAdapterDispatchesFigureAndIconTiles() {
        View grid = home().findViewById(R.id.lrv_main);
        Class<?>[] manage = {StudentManageActivity.class, TeacherManagerActivity.class,
                CarManagerActivity.class, StaffManagerActivity.class};
        int[] icons = {R.mipmap.ic_manage_student, R.mipmap.ic_manage_teacher, R.mipmap.ic_manage_car, R.mipmap.ic_manage_staff};
        for (int i = 0; i < 8; i++) {
            View tile = row(grid, i);
            tile.performClick();
            // waitForStarted consumes the intent, so each pass sees only what its own click
            // started.
            Intent started = waitForStarted();
            if (i < 4) {
                assertEquals(ObtainActivity.ACTIVITY_TYPE[i], started.getStringExtra("FRAGMENT_TYPE"));
            } else {
                TextView label = (TextView) tile.findViewById(R.id.tv_item_manage);
                // Index 1 of getCompoundDrawables is the top drawable; the shadow tells which
                // resource created it.
                assertEquals(icons[i - 4], shadowOf(label.getCompoundDrawables()[1]).getCreatedFromResId());
                assertEquals(manage[i - 4].getName(), started.getComponent().getClassName());
            }
        }
    }

    /**
     * Tabs exist at once but a page loads only when shown: the week page stays empty until tab 1
     * is selected, then its table and pie must match the finance week reply.
     */
    @Test
    public void reportTabLoadsWhenShownWithRowsTotalAndPie() throws Exception {
        signIn("principal", "123456");
        ObtainActivity report = report("today_money");
        TabLayout tabs = (TabLayout) report.findViewById(R.id.tl_title);
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles += tabs.getTabAt(i).getText() + " ";
        }
        assertEquals("日 周 月 季度 年 ", titles);
        BasePieChartFragment week = page(report, 1);
        // Waiting for page 0 first proves loading has run before asserting that page 1 is still
        // empty.
        waitFor(() -> rows(((BasePieChartFragment) page(report, 0)).lrvChart) > 0);
        assertEquals(0, rows(week.lrvChart));
        tabs.getTabAt(1).select();
        waitFor(() -> rows(week.lrvChart) > 0);
        JsonObject r = ask("m=finance&time=week");
        // Expected table: a header row, one row per reply item, then a total row with an empty
        // first cell; pie labels join name and money with a full-width colon.
        List<String> want = new ArrayList<>(Arrays.asList("费用项目|收费人次|收费总计"));
        List<String> slices = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("list")) {
            want.add(s(e, "name") + "|" + s(e, "stunum") + "|" + s(e, "money"));
            slices.add(s(e, "name") + "：" + s(e, "money"));
        }
        want.add("|总计|" + s(r, "total_money"));
        assertEquals(want, table(week.lrvChart));
        assertEquals(slices, slices(week.lrvChart));
    }

    /**
     * Points the app at a dead address so the first load fails, then restores the address and taps
     * the error layout to retry; afterwards a pull with another sid must reload, and an empty
     * reply must show the empty view.
     */
    @Test
    public void reportRetriesReloadsOnPullAndShowsEmptyReply() throws Exception {
        signIn("principal", "123456");
        // Starting and then stopping a server on port 0 gives an address with nothing listening,
        // so requests to it fail.
        ApiServer stopped = ApiServer.start(0);
        stopped.stop();
        System.setProperty("api.url", stopped.url());
        BasePieChartFragment day = page(report("sign_up"), 0);
        View error = day.getView().findViewById(R.id.error_layout);
        waitFor(() -> error.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        System.setProperty("api.url", server.url());
        error.performClick();
        assertEquals(View.VISIBLE, error.findViewById(R.id.pb_loading).getVisibility());
        waitFor(() -> error.getVisibility() == View.GONE);
        // Plus 2 for the header and total rows around the items.
        assertEquals(ask("m=sign_up&time=day").getAsJsonArray("list").size() + 2, rows(day.lrvChart));

        // ask runs after the sid change, so the expected reply and the refreshed list use the same
        // stored school.
        ShareUtils.setParam("sid", "2");
        JsonObject other = ask("m=sign_up&time=day");
        day.lrvChart.refresh();
        waitFor(() -> rows(day.lrvChart) == other.getAsJsonArray("list").size() + 2);
        assertEquals("|总计|" + s(other, "count"), line(row(day.lrvChart, rows(day.lrvChart) - 1)));

        // An empty reply adds neither header nor total, so the row count drops to 0.
        day.getResponse("{'res':'1001','count':'0','list':[]}", 0, BaseChartFragment.REFRESH);
        waitFor(() -> rows(day.lrvChart) == 0);
        assertEquals(View.VISIBLE, day.getView().findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * For each of the four report kinds, feeds one non-zero and one zero item and expects both in
     * the table (4 rows with header and total) but only the non-zero one in the pie.
     */
    @Test
    public void pieLeavesOutZeroItemsInEveryReport() {
        signIn("principal", "123456");
        // list key, item name key, item figure key of each kind's reply
        String[][] keys = {{"list", "name", "money"}, {"list", "card_name", "num"}, {"list", "name", "num"}, {"data", "subject", "num"}};
        for (int i = 0; i < 4; i++) {
            BasePieChartFragment day = page(report(ObtainActivity.ACTIVITY_TYPE[i]), 0);
            waitFor(() -> rows(day.lrvChart) > 0);
            // The cast spreads keys[i] as the format arguments, e.g. the first kind yields
            // {'list':[{'name':'A','money':'5'},{'name':'B','money':'0'}]}.
            day.getResponse(String.format("{'res':'1001','%s':[{'%2$s':'A','%3$s':'5'},"
                    + "{'%2$s':'B','%3$s':'0'}]}", (Object[]) keys[i]), 0, BaseChartFragment.REFRESH);
            waitFor(() -> rows(day.lrvChart) == 4);
            assertEquals(Arrays.asList("A：5"), slices(day.lrvChart));
        }
    }

    /**
     * The book report's pie must also skip items whose num is empty or absent, while the table
     * lists all three (5 rows with header and total).
     */
    @Test
    public void bookClassPieSkipsItemsWithoutACount() {
        signIn("principal", "123456");
        BasePieChartFragment day = page(report("book"), 0);
        waitFor(() -> rows(day.lrvChart) > 0);
        day.getResponse("{'res':'1001','data':[{'subject':'A','num':'5'},{'subject':'B','num':''},{'subject':'C'}]}",
                0, BaseChartFragment.REFRESH);
        waitFor(() -> rows(day.lrvChart) == 5);
        assertEquals(Arrays.asList("A：5"), slices(day.lrvChart));
    }

    /** A pull, a reply and an error still on their way when the screen closes are dropped. */
    @Test
    public void leavingReportOrStatisticsBeforeTheReplyDropsIt() throws Exception {
        signIn("principal", "123456");
        ApiServer stopped = ApiServer.start(0);
        stopped.stop();
        Intent intent = new Intent(app(), ObtainActivity.class).putExtra("FRAGMENT_TYPE", "book");
        ActivityController<?>[] screens = {Robolectric.buildActivity(ObtainActivity.class, intent).setup(),
                Robolectric.buildActivity(StudentManageActivity.class).setup()};
        int[] lists = {R.id.lrv_chart, R.id.lrl_student_mage};
        // For each screen: wait for page 0, start a pull, select tab 1 so it loads normally,
        // select tab 2 while the address is dead so that load fails, then destroy the screen with
        // these requests in flight.
        for (int i = 0; i < 2; i++) {
            Activity a = (Activity) screens[i].get();
            View list = page(a, 0).getView().findViewById(lists[i]);
            waitFor(() -> rows(list) > 0);
            ((LRecyclerView) list).refresh();
            TabLayout tabs = (TabLayout) a.findViewById(R.id.tl_title);
            tabs.getTabAt(1).select();
            System.setProperty("api.url", stopped.url());
            tabs.getTabAt(2).select();
            System.setProperty("api.url", server.url());
            screens[i].pause().stop().destroy();
        }
        // Gives pending replies and failures time to arrive, then runs the looper; any callback
        // that touched the destroyed screen would throw here.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Binds one holder at positions 2, 1, 0 so each bind must overwrite the previous texts; the
     * two-argument ChartEntity renders as a total row with an empty first cell.
     */
    @Test
    public void listDateAdapterPicksHeaderItemOrTotalByPosition() {
        ChartEntity item = new ChartEntity();
        item.setFirst("a");
        item.setSecond("b");
        item.setLast("c");
        ListDateAdapter adapter = new ListDateAdapter(app());
        adapter.setDataList(Arrays.asList(new ChartEntity("H1", "H2", "H3"), item, new ChartEntity("总计", "9")));
        SuperViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        String[] want = {"H1|H2|H3", "a|b|c", "|总计|9"};
        for (int p = 2; p >= 0; p--) {
            adapter.onBindViewHolder(holder, p);
            assertEquals(want[p], line(holder.itemView));
        }
    }

    /**
     * Selects the quarter tab and expects 8 rows, a title row and a row of labelled counts for
     * each of four sections, matched against the student_management quarter reply with 人 appended
     * to each count.
     */
    @Test
    public void studentStatisticsTabShowsFourSectionsOfCounts() throws Exception {
        signIn("principal", "123456");
        StudentManageActivity a = Robolectric.buildActivity(StudentManageActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.tl_title)).getTabAt(3).select();
        View list = page(a, 3).getView().findViewById(R.id.lrl_student_mage);
        waitFor(() -> rows(list) == 8);
        JsonObject r = ask("m=student_management&time=quarter");
        // Class entries follow the reply's class array in order, not a fixed list.
        String want = " 学员性别比例 男=" + n(r, "male") + " 女=" + n(r, "female") + " 班级类型比例";
        for (JsonElement e : r.getAsJsonArray("class")) {
            want += " " + s(e, "name") + "=" + n(e, "num");
        }
        want += " 年龄比例 20岁以下=" + n(r, "age1") + " 20岁-30岁=" + n(r, "age2") + " 30岁-40岁=" + n(r, "age3")
                + " 40岁以上=" + n(r, "age4") + " 地区统计 本地=" + n(r, "local") + " 外地=" + n(r, "nonlocal");
        String shown = "";
        // Rows alternate: even k is a section title, and k+1 holds that section's label and count
        // views.
        for (int k = 0; k < 8; k += 2) {
            shown += " " + text(row(list, k).findViewById(R.id.tv_category));
            ViewGroup products = (ViewGroup) row(list, k + 1).findViewById(R.id.ll_products);
            for (int i = 0; i < products.getChildCount(); i++) {
                shown += " " + text(products.getChildAt(i).findViewById(R.id.tv_product_title))
                        + "=" + text(products.getChildAt(i).findViewById(R.id.tv_product_num));
            }
        }
        assertEquals(want, shown);
    }

    /**
     * A missing key makes get return null and getAsString throw, failing the test.
     */
    private static String s(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static String n(JsonElement o, String key) {
        return s(o, key) + "人";
    }

    private static MainActivity home() {
        signIn("principal", "123456");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(home.findViewById(R.id.lrv_main)) == 8);
        return home;
    }

    private static ObtainActivity report(String type) {
        Intent intent = new Intent(app(), ObtainActivity.class).putExtra("FRAGMENT_TYPE", type);
        return Robolectric.buildActivity(ObtainActivity.class, intent).setup().get();
    }

    /**
     * Takes page i from the pager's FragmentVPAdapter, cast to whatever type the caller assigns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Activity tabs, int i) {
        return (T) ((FragmentVPAdapter) ((ViewPager) tabs.findViewById(R.id.vp_content)).getAdapter()).getItem(i);
    }

    /** Asks the stand-in directly (GET), with the stored session and school. */
    private static JsonObject ask(String query) throws Exception {
        // Stored sid and ident_code come first, then the caller's query, e.g.
        // ...?sid=2&ident_code=...&m=finance&time=week.
        String url = server.url() + "?sid=" + Tools.getSID() + "&ident_code=" + Tools.getIdentCode() + "&" + query;
        return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder().url(url).build())
                .execute().body().string()).getAsJsonObject();
    }

    /** Lays the list out tall enough for every row and returns the view of the app's row pos. */
    private static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        // A 4000 px square is tall enough for every row of these lists, so all holders exist after
        // layout.
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 4000, 4000);
        // Headers come before and one footer after the app's rows, so e.g. 1 header, 5 rows and a
        // footer make 7 items and pos 0 maps to 7-1-5 = 1.
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1 - rows(list) + pos).itemView;
    }

    private static List<String> table(View list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            lines.add(line(row(list, i)));
        }
        return lines;
    }

    private static String line(View row) {
        return text(row.findViewById(R.id.item_first_chart)) + "|" + text(row.findViewById(R.id.item_second_chart))
                + "|" + text(row.findViewById(R.id.item_last_chart));
    }

    private static List<String> slices(View list) {
        // Lays the list out first so the pie chart view is attached and can be found.
        row(list, 0);
        List<String> labels = new ArrayList<>();
        for (SliceValue v : ((PieChartView) list.findViewById(R.id.pcv_chart)).getPieChartData().getValues()) {
            labels.add(new String(v.getLabelAsChars()));
        }
        return labels;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
