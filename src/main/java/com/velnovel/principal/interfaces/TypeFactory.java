/*
 * Maps Category and ProductList beans to view-type ints and builds the matching BetterViewHolder
 * for a view.
 */
package com.velnovel.principal.interfaces;

import android.view.View;

import com.velnovel.principal.bean.Category;
import com.velnovel.principal.bean.ProductList;

public interface TypeFactory {
    public int type(Category category);
    public int type(ProductList productList);
    BetterViewHolder onCreateViewHolder(View view, int viewType);
}
