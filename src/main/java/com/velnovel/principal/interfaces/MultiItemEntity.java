/*
 * Contract for list items that report an integer view type.
 */
package com.velnovel.principal.interfaces;

public interface MultiItemEntity {
    abstract public int getItemType();
}
