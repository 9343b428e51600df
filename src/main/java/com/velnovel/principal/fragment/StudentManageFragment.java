/*
 * Shows student statistics for one time range. The fragment posts a student_management request
 * carrying the range given to the constructor, and the shared callback turns the parsed
 * StudentListModel into headings and product groups for the recycler. Views are bound in
 * initViews, the request starts from loadData, and a tap on the error layout sends it again. The
 * model field is written only by the callback and then read by getData and its helpers, so those
 * builders must run after a successful response. Pull-to-refresh does not fetch anything new.
 */
package com.velnovel.principal.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velnovel.principal.R;
import com.velnovel.principal.adapter.StudentMainAdapter;
import com.velnovel.principal.base.LazyLoadFragment;
import com.velnovel.principal.bean.Category;
import com.velnovel.principal.bean.ListTypeFactory;
import com.velnovel.principal.bean.Product;
import com.velnovel.principal.bean.ProductList;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.entity.StudentListModel;
import com.velnovel.principal.interfaces.Visitable;
import com.velnovel.principal.until.LogUtil;
import com.velnovel.principal.until.MToast;
import com.velnovel.principal.until.NetUtils;
import com.velnovel.principal.until.Tools;
import com.velnovel.principal.view.ErrorLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class StudentManageFragment extends LazyLoadFragment {
    @BindView(R.id.lrl_student_mage)
    LRecyclerView lrlStudentMage;
    @BindView(R.id.error_layout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.empty_view)
    View empty_view;
    /**
     * Holds the ButterKnife binding made in initViews; onDestroyView releases it.
     */
    Unbinder unbinder;
    /**
     * Last parsed response; every product builder reads its counts from here.
     */
    StudentListModel studentListModel;
    StudentMainAdapter mainAdapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * The same list handed to the adapter; the span lookup indexes into it by adapter position.
     */
    List<Visitable> mVisitables;
    /**
     * getClassTypeProducts picks the icon by class index, alternating VIP and ordinary. The class
     * list must therefore hold at most 14 entries.
     */
    int[] pic = {R.mipmap.ic_vip_class, R.mipmap.ic_ordinary_class, R.mipmap.ic_vip_class,
            R.mipmap.ic_ordinary_class, R.mipmap.ic_vip_class, R.mipmap.ic_ordinary_class,
            R.mipmap.ic_vip_class, R.mipmap.ic_ordinary_class, R.mipmap.ic_vip_class,
            R.mipmap.ic_ordinary_class, R.mipmap.ic_vip_class, R.mipmap.ic_ordinary_class,
            R.mipmap.ic_vip_class, R.mipmap.ic_ordinary_class};
    public String type;

    @SuppressLint("ValidFragment")
    public StudentManageFragment(String type) {
        // type is sent as the time parameter of every request, so each instance shows one range.
        this.type = type;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_student_mger;
    }

    @Override
    public void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        mainAdapter = new StudentMainAdapter(new ListTypeFactory());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(
                mainAdapter);
        lrlStudentMage.setEmptyView(empty_view);
        lrlStudentMage.setAdapter(lRecyclerViewAdapter);
        // Headings and product groups take the whole row under a GridLayoutManager, and any other
        // item takes one column; loadData installs a LinearLayoutManager, where each item fills a
        // row anyway.
        lRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                Object item = mVisitables.get(position);
                return item instanceof ProductList ? gridLayoutManager.getSpanCount() : item instanceof Category ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        lrlStudentMage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                /*
                 * 模拟下拉刷新
                 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            lrlStudentMage.refreshComplete(10);
                        }
                    }
                }, 1000);
            }
        });
        // Load-more stays off because one response carries the whole page.
        lrlStudentMage.setLoadMoreEnabled(false);

        lrlStudentMage.setNestedScrollingEnabled(false);
        // The layout starts in the loading state and stays visible until the callback hides it or
        // switches it to the error state.
        mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击刷新，重新加载页面数据
                mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                getInfo();

            }
        });
    }

    @Override
    public void loadData() {
        // A vertical list manager is installed before getInfo so the recycler has one when the
        // data arrives.
        lrlStudentMage.setLayoutManager(new LinearLayoutManager(getActivity()));
        getInfo();
    }

    private void getInfo() {


        // Both the first load and the retry from the error layout come through here and share
        // studentListCB.
        NetUtils.post(getStudentListParams(), studentListCB);


    }

    private HashMap<String, String> getStudentListParams() {
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "student_management");
        hp.put("ident_code", Tools.getIdentCode());
        hp.put("rndstring", Tools.getRandom());
        hp.put("time", type);
        hp.put("sid", Tools.getSID());
        return hp;
    }

    StringCallback studentListCB = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A response can arrive after the view is destroyed; returning early avoids touching
            // unbound views.
            if (getView() == null) {
                return;
            }
            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
        }

        @Override
        public void onResponse(String response, int id) {
            if (getView() == null) {
                return;
            }
            LogUtil.e(response.trim());
            // Any response, even one with a failure result, hides the loading layout before the
            // body is checked.
            mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
            String json = response.trim();
            studentListModel = NetUtils.toModel(json, StudentListModel.class);


            // The model is used only when NetUtils.isAvailable returns false; if res is not
            // RESULT_1 the server message is toasted and the shown list is kept, otherwise the
            // list is rebuilt.
            if (!NetUtils.isAvailable(studentListModel)) {
                if (!studentListModel.getRes().equals(AppFinal.Request.RESULT_1)) {
                    MToast.showToast(studentListModel.getMsg());
                } else {
                    // mVisitables is reassigned before setDataList so the span lookup reads the
                    // same list the adapter shows.
                    mVisitables = getData();
                    mainAdapter.setDataList(mVisitables);
                }
            }
        }
    };

    /**
     * Builds eight items, four headings each followed by a group of products, all taken from
     * studentListModel.
     */
    public List<Visitable> getData() {
        List<Visitable> visitables = new ArrayList<>();
        visitables.add(new Category("学员性别比例"));
        visitables.add(new ProductList(getGenderProducts()));
        visitables.add(new Category("班级类型比例"));
        visitables.add(new ProductList(getClassTypeProducts()));
        visitables.add(new Category("年龄比例"));
        visitables.add(new ProductList(getAgeProducts()));
        visitables.add(new Category("地区统计"));
        visitables.add(new ProductList(getRegionProducts()));
        return visitables;
    }


    private List<Product> getGenderProducts() {
        List<Product> products = new ArrayList<>();
        // Counts go through Tools.nullValueDef before the unit suffix is appended.
        products.add(new Product(R.mipmap.ic_man, "男", Tools.nullValueDef(studentListModel.getMale()) + "人"));
        products.add(new Product(R.mipmap.ic_women, "女", Tools.nullValueDef(studentListModel.getFemale()) + "人"));
        return products;
    }

    private List<Product> getClassTypeProducts() {
        List<Product> products = new ArrayList<>();
        // One product per class entry with pic[i] as icon; for three classes the icons come out
        // VIP, ordinary, VIP.
        for (int i = 0; i < studentListModel.getClassX().size(); i++) {
            products.add(new Product(pic[i], studentListModel.getClassX().get(i).getName(), studentListModel.getClassX().get(i).getNum() + "人"));
        }

        return products;
    }

    private List<Product> getAgeProducts() {
        List<Product> products = new ArrayList<>();
        // Four fixed age bands, filled from getAge1 to getAge4 in order.
        products.add(new Product(R.mipmap.ic_twenty_years_old, "20岁以下", studentListModel.getAge1() + "人"));
        products.add(new Product(R.mipmap.ic_thirty_years_old, "20岁-30岁", studentListModel.getAge2() + "人"));
        products.add(new Product(R.mipmap.ic_fourty_years_old, "30岁-40岁", studentListModel.getAge3() + "人"));
        products.add(new Product(R.mipmap.ic_fivrty_years_old, "40岁以上", studentListModel.getAge4() + "人"));
        return products;
    }

    private List<Product> getRegionProducts() {
        List<Product> products = new ArrayList<>();
        products.add(new Product(R.mipmap.ic_local, "本地", Tools.nullValueDef(studentListModel.getLocal()) + "人"));
        products.add(new Product(R.mipmap.ic_filed, "外地", Tools.nullValueDef(studentListModel.getNonlocal()) + "人"));
        return products;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the view references taken in initViews.
        unbinder.unbind();

    }

}
