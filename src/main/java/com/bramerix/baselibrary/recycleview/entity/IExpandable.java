package com.bramerix.baselibrary.recycleview.entity;

import java.util.List;

/**
 *
 * Implement this interface to your node data modle class,
 * if you want to have them expand or collapse.
 */

public interface IExpandable<T> {

    /**
     * get the level of this item.
     */
    int getLevel();

    /**
     * get the sub items
     */
    List<T> getSubItems();

    /**
     * if or not this level is expanded now.
     */
    boolean isExpanded();

    /**
     * set this level to be expanded.
     */
    void setExpanded(boolean expanded);
}
