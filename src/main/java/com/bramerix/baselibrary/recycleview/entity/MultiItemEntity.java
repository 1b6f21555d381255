package com.bramerix.baselibrary.recycleview.entity;

/**
 *
 * Implemented by items that provide their own view type.
 */
public interface MultiItemEntity {
    /**
     * item type
     * @return Type of this item.
     */
    int getItemType();
}
