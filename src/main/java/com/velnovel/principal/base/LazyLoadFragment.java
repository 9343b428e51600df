/*
 * Defers loadData until the view exists and the fragment is visible to the user, then runs it only
 * once per created view. Both onActivityCreated and setUserVisibleHint call lazyLoad, because
 * either one can come last. onDestroyView resets both flags so that a recreated view loads again.
 */
package com.velnovel.principal.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment：视图建好且对用户可见时才调用一次loadData
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean isPrepared;
    private boolean isLoaded;

    public abstract int initLayout();

    public abstract void initViews(View view);

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before the view is returned, so the views are ready before
        // onActivityCreated can trigger loadData.
        View view = inflater.inflate(initLayout(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is built from here on. If the hint already says visible, the lazyLoad call
        // below loads right away.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In a pager this can arrive before onCreateView. isPrepared then blocks loading until
        // onActivityCreated.
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // Worked example: the hint is true while isPrepared is still false, so nothing happens.
        // onActivityCreated then sets isPrepared, passes all three checks and loads once. A later
        // true hint finds isLoaded set and does nothing.
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next onActivityCreated load again into the fresh view.
        isPrepared = false;
        isLoaded = false;
    }
}
