/*
 * Drives the coach, car and staff management screens under Robolectric against the local API
 * server, signing in as the principal account before each test. Each test opens a screen through
 * open, which waits until the first page of rows is shown. Rows are then read through row and on,
 * which scroll an adapter position into view and idle the main looper so that its view exists.
 * scrollToEnd acts out the user reaching the bottom so the list asks for the next page, and the
 * test then waits on the row count or on the footer text.
 */
package com.velnovel.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velnovel.principal.activity.CarMessageActivity;
import com.velnovel.principal.activity.manage.CarManagerActivity;
import com.velnovel.principal.activity.manage.StaffManagerActivity;
import com.velnovel.principal.activity.manage.TeacherManagerActivity;
import com.velnovel.principal.until.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-9: the coach, car and staff lists (ten a page), a car's detail, dialling a staff member. */
public class ManageListsTest extends AppTestBase {
    /**
     * The footer text the tests wait for once the server has no more rows to give; the tests
     * compare against it but never type it in.
     */
    private static final String NO_MORE = "已经全部加载完毕";

    /**
     * Runs before every test so that each management screen starts with a stored session when it
     * asks for its list.
     */
    @Before
    public void signInFirst() {
        signIn("principal", "123456");
    }

    /**
     * The three management screens and the school list in PersonalTest use the same list view id,
     * so one lookup serves every test here.
     */
    private static LRecyclerView list(Activity activity) {
        return (LRecyclerView) activity.findViewById(R.id.lrv_com_manage);
    }

    /**
     * setup takes the screen through its whole start-up, and the wait means callers get the first
     * page already loaded; firstPage is the row count of the server's first reply, ten for every
     * screen here.
     */
    private static LRecyclerView open(Class<? extends Activity> screen, int firstPage) {
        LRecyclerView list = list(Robolectric.buildActivity(screen).setup().get());
        waitFor(() -> rows(list) == firstPage);
        return list;
    }

    /** Jumps to the end as a fling would, then drags there with a finger; going idle checks for load more. */
    private static void scrollToEnd(LRecyclerView list) {
        // Scrolling to the last adapter position brings the footer into view; the adapter must
        // already hold at least one item, or the position would be -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling lets the scroll be laid out before the drag starts from the new position.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // The press is at y 300 and the five moves go up 40 px every 50 ms (260, 220, 180, 140,
        // 100), with the release at y 100 after 300 ms, so the content is dragged 200 px past its
        // end.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, 300 - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 100, 0));
        // A second of idle time lets the drag settle and the load-more request go out; its reply
        // can come later, which is why callers then wait on the row count.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** The footer's text, with the list scrolled to it. */
    private static String footer(LRecyclerView list) {
        // The footer is the adapter's last item and is cast to TextView, so this works only while
        // the footer view is a TextView.
        return ((TextView) on(list, list.getAdapter().getItemCount() - 1)).getText().toString();
    }

    /** The app's row at this position (after the refresh header), scrolled into view. */
    private static View row(LRecyclerView list, int position) {
        // Adapter position 0 holds the refresh header, so app row n sits at adapter position n +
        // 1; row(list, 0) reads position 1.
        return on(list, position + 1);
    }

    /**
     * findViewByPosition gives null for a position that is not laid out, so the scroll and 100 ms
     * of idle time must come before the lookup.
     */
    private static View on(LRecyclerView list, int adapterPosition) {
        list.scrollToPosition(adapterPosition);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return list.getLayoutManager().findViewByPosition(adapterPosition);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Checks all six fields of a coach row: three labelled fields with their label prefixes, the
     * plate with its prefix, and the rating within 0.01.
     */
    private static void assertCoach(View row, String name, String subject, String now, String passed, String plate, float rating) {
        assertEquals(name, text(row, R.id.tv_teacher_name));
        assertEquals(subject, text(row, R.id.tv_subject));
        assertEquals("当前所教人数：" + now, text(row, R.id.tv_now));
        assertEquals("考试通过人数：" + passed, text(row, R.id.tv_exam));
        assertEquals("车牌号：" + plate, text(row, R.id.tv_car_code));
        assertEquals(rating, ((RatingBar) row.findViewById(R.id.item_rating_bar)).getRating(), 0.01f);
    }

    @Test
    public void coachesShowTenAPageAndLoadMoreUntilTheServerHasNone() {
        // The signed-in school has 23 coaches, so pages of ten give 10, then 20, then 23 rows, and
        // one more request finds nothing and sets the footer.
        LRecyclerView list = open(TeacherManagerActivity.class, 10);
        assertCoach(row(list, 0), "郭平丽", "科目二", "4", "17", "浙A46643", 4.5f);
        assertCoach(row(list, 1), "张艳", "科目三", "9", "18", "浙A57865", 4.5f);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 20);
        // Row 11 is the second coach of the second page, at adapter position 12.
        assertCoach(row(list, 11), "何浩", "科目三", "4", "28", "浙A52539", 3.5f);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 23);
        scrollToEnd(list);
        waitFor(() -> NO_MORE.equals(footer(list)));
        assertEquals(23, rows(list));
    }

    @Test
    public void tappingACarShowsThatCarsDetail() {
        LRecyclerView list = open(CarManagerActivity.class, 10);
        // Row 2 is the third car of the first page; the plate, coach and car type checked below
        // belong to that car.
        row(list, 2).performClick();
        Intent intent = waitForStarted();
        assertEquals(CarMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the very intent the list started, so it gets whatever
        // the tap put into that intent.
        CarMessageActivity detail = Robolectric.buildActivity(CarMessageActivity.class, intent).setup().get();
        waitFor(() -> "浙A75259".equals(text(detail.getWindow().getDecorView(), R.id.tv_car_number)));
        View screen = detail.getWindow().getDecorView();
        assertEquals("刘超伟", text(screen, R.id.tv_teacher_name));
        assertEquals("所教车型：C2", text(screen, R.id.tc_car_type));
        // The toolbar back button finishes the detail screen instead of opening another one.
        click(detail, R.id.img_toolbar_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tappingAStaffRowDialsThatNumber() {
        // Runs before the tap so that the dial intent the row starts has a dialer to go to.
        addDialer();
        LRecyclerView list = open(StaffManagerActivity.class, 10);
        // Row 1 is the second staff member; the number checked below is theirs.
        assertEquals("周勇娜", text(row(list, 1), R.id.tv_name_staff));
        row(list, 1).performClick();
        Intent dial = waitForStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13952366531", dial.getDataString());
    }

    @Test
    public void refreshReplacesLoadMoreAppendsAndAnEmptyPageEndsTheList() {
        LRecyclerView list = open(TeacherManagerActivity.class, 10);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 20);
        assertEquals("郭平丽", text(row(list, 0), R.id.tv_teacher_name));
        assertEquals("吴强", text(row(list, 10), R.id.tv_teacher_name));
        // A refresh reloads from page one and drops the appended page, so the count falls from 20
        // back to 10 rather than growing.
        list.refresh();
        waitFor(() -> rows(list) == 10);
        assertEquals("郭平丽", text(row(list, 0), R.id.tv_teacher_name));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 20);
        assertEquals("吴强", text(row(list, 10), R.id.tv_teacher_name));

        // School 2 has five coaches: a short first page, then an empty one.
        ShareUtils.setParam("sid", "2");
        // Changing sid before the refresh makes the reload ask for the other school's coaches.
        list.refresh();
        waitFor(() -> rows(list) == 5);
        // A five-row first page is shorter than ten, yet the footer is not set; only the empty
        // page fetched next ends the list.
        assertNotEquals(NO_MORE, footer(list));
        scrollToEnd(list);
        waitFor(() -> NO_MORE.equals(footer(list)));
        assertEquals(5, rows(list));
    }

    @Test
    public void retryAfterAFailedLoadMoreShowsTheFirstPageOnce() {
        Activity screen = Robolectric.buildActivity(TeacherManagerActivity.class).setup().get();
        LRecyclerView list = list(screen);
        waitFor(() -> rows(list) == 10);
        // The load-more request made next goes to port 1 on the loopback address, which refuses
        // the connection and shows the error layout.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        scrollToEnd(list);
        View error = screen.findViewById(R.id.error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The server address is restored before the retry so that the retry can succeed.
        System.setProperty("api.url", server.url());
        error.performClick();
        waitFor(() -> error.getVisibility() == View.GONE);
        // The retry leaves exactly ten rows with the first coach on top, so page one is shown once
        // and not appended a second time.
        assertEquals(10, rows(list));
        assertEquals("郭平丽", text(row(list, 0), R.id.tv_teacher_name));
    }
}
