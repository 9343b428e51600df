/*
 * Builds a tabbed student screen on BaseTabActivity, with one StudentManageFragment for each
 * period key in FRAGMENT_TYPE.
 */
package com.velnovel.principal.activity.manage;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.velnovel.principal.base.BaseTabActivity;
import com.velnovel.principal.fragment.StudentManageFragment;

import java.util.ArrayList;
import java.util.List;

public class StudentManageActivity extends BaseTabActivity{
    public final String[] FRAGMENT_TYPE = {"day", "week", "month", "quarter", "year"};
    private List<Fragment> list;

    @Override
    public void initView() {
        list = new ArrayList<>();
    }

    @Override
    public List<Fragment> getListDate() {

        // Appends one fragment per key, five in all, to the list made in initView. initView must
        // run first, and a second call would add five more.
        for (int i = 0; i < FRAGMENT_TYPE.length; i++) {
            list.add(new StudentManageFragment(FRAGMENT_TYPE[i]));
        }
        return list;
    }

    @Override
    public String setToolbarTitle() {
        return "学员管理";
    }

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
