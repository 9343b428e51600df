/*
 * Base activity showing a row of fixed tabs over a ViewPager of fragments. onCreate binds the
 * views and runs the subclass's initView. It then sets the title from setToolbarTitle and builds
 * the pager from the fragments that getListDate returns. Last, it links the tabs to the pager, so
 * the tab titles come from the pager adapter.
 */
package com.velnovel.principal.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnovel.principal.R;
import com.velnovel.principal.adapter.FragmentVPAdapter;

import java.util.List;

/**
 * 通用tab样式选择
 * <p/>
 * 1、重写setToolbarTitle()方法可以设置顶部标题
 * 2、重写getListDate()方法可以添加fragment
 */

public abstract class BaseTabActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.tl_title)
    TabLayout tlTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    private FragmentVPAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        initView();
        setWindowFlags(R.id.ll_com);
        tvToolbarTitle.setText(setToolbarTitle());
        pagerAdapter = new FragmentVPAdapter(getSupportFragmentManager(), getListDate());
        vpContent.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        vpContent.setOffscreenPageLimit(5);
        tlTitle.setupWithViewPager(vpContent);
        tlTitle.setTabGravity(TabLayout.GRAVITY_FILL);
        tlTitle.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * The toolbar's save text acts as a close button here.
     */
    @OnClick(R.id.tv_toolbar_save)
    public void onViewClicked() {
        finish();
    }

    public abstract String setToolbarTitle();

    public abstract List<Fragment> getListDate();

    public abstract void initView();
}
