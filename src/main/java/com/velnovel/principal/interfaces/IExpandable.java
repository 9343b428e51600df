/*
 * Contract for a tree item with a level, an expanded flag and child items.
 */
package com.velnovel.principal.interfaces;

import java.util.List;

public interface IExpandable<T> {
    public int getLevel();

    public boolean isExpanded();
    public void setExpanded(boolean expanded);

    public List<T> getSubItems();
}
