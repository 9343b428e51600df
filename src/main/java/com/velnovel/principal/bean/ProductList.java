/*
 * Items under one student-statistics heading, shown as a single row with one child per product.
 */
package com.velnovel.principal.bean;

import com.velnovel.principal.interfaces.TypeFactory;
import com.velnovel.principal.interfaces.Visitable;

import java.util.List;

/**
 * 学员统计某一分类下的各项
 */
public class ProductList implements Visitable {
    public List<Product> products;

    public ProductList(List<Product> products) {
        this.products = products;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        // Passing this selects the TypeFactory overload for ProductList, which returns the
        // product-list layout.
        return typeFactory.type(this);
    }
}
