/*
 * Heading item in the student-statistics list. The factory decides its layout by overload
 * resolution on this class.
 */
package com.velnovel.principal.bean;

import com.velnovel.principal.interfaces.TypeFactory;
import com.velnovel.principal.interfaces.Visitable;

/**
 * 学员统计的分类标题
 */
public class Category implements Visitable {
    public String title;

    public Category(String title) {
        this.title = title;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        // Passing this selects the TypeFactory overload for Category.
        return typeFactory.type(this);
    }
}
