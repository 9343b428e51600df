/*
 * Shows one of four activity statistics, chosen by the ACTIVITY_TYPE keys, as five tabs with one
 * tab per period in FRAGMENT_TYPE. initView reads the key from the launching Intent and picks the
 * toolbar title index. getListDate then builds one fragment per period of the matching class, and
 * setToolbarTitle turns the index into text. getListDate relies on initView having already created
 * the list and set fragment_type.
 */
package com.velnovel.principal.activity.money;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.R;
import com.velnovel.principal.base.BaseTabActivity;
import com.velnovel.principal.fragment.BookClassFragment;
import com.velnovel.principal.fragment.SignUpFragment;
import com.velnovel.principal.fragment.SimulationFragment;
import com.velnovel.principal.fragment.TodayFragment;

import java.util.ArrayList;
import java.util.List;

public class ObtainActivity extends BaseTabActivity {
    //今日赞，模拟报名，报名押金，预定
    public static final String[] ACTIVITY_TYPE = {"today_money", "simulation", "sign_up", "book"};
    /**
     * Period passed to each fragment's setType. There is one tab per entry, five in all.
     */
    public final String[] FRAGMENT_TYPE = {"day", "week", "month", "quarter", "year"};
    public final int[] ACTIVITY_TITLE = {R.string.today_money_give,R.string.today_moni, R.string.today_sign_up, R.string.today_book_class};
    private List<Fragment> list;
    public String fragment_type = "day";
    private int title = 0;

    @Override
    public void initView() {
        list = new ArrayList<>();
        // The extra must be present, because equals is called on it below. A key outside
        // ACTIVITY_TYPE leaves title at 0 and makes getListDate return an empty list.
        fragment_type = getIntent().getStringExtra("FRAGMENT_TYPE");

        if (fragment_type.equals(ACTIVITY_TYPE[0]))
            title = 0;
        else if (fragment_type.equals(ACTIVITY_TYPE[1]))
            title = 1;
        else if (fragment_type.equals(ACTIVITY_TYPE[2]))
            title = 2;
        else if (fragment_type.equals(ACTIVITY_TYPE[3]))
            title = 3;
    }

    @Override
    public List<Fragment> getListDate() {
        // Example: with "sign_up" this adds five SignUpFragments typed day, week, month, quarter
        // and year, in that order.
        for (int i = 0; i < FRAGMENT_TYPE.length; i++) {
            if (fragment_type.equals(ACTIVITY_TYPE[0]))
                list.add(getTodayFragment(FRAGMENT_TYPE[i]));
            else if (fragment_type.equals(ACTIVITY_TYPE[1]))
                list.add(getSimulationFragment(FRAGMENT_TYPE[i]));
            else if (fragment_type.equals(ACTIVITY_TYPE[2]))
                list.add(getSignUpFragment(FRAGMENT_TYPE[i]));
            else if (fragment_type.equals(ACTIVITY_TYPE[3]))
                list.add(getBookFragment(FRAGMENT_TYPE[i]));
        }
        return list;
    }

    private TodayFragment getTodayFragment(String type) {
        TodayFragment todayFragment = new TodayFragment();
        todayFragment.setType(type);
        return todayFragment;
    }

    private BookClassFragment getBookFragment(String type) {
        BookClassFragment bookClassFragment = new BookClassFragment();
        bookClassFragment.setType(type);
        return bookClassFragment;
    }

    private SignUpFragment getSignUpFragment(String type) {
        SignUpFragment signUpFragment = new SignUpFragment();
        signUpFragment.setType(type);
        return signUpFragment;
    }

    private SimulationFragment getSimulationFragment(String type) {
        SimulationFragment simulationFragment = new SimulationFragment();
        simulationFragment.setType(type);
        return simulationFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can count time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public String setToolbarTitle(){
        return getResources().getString(ACTIVITY_TITLE[title]);
    }
}
