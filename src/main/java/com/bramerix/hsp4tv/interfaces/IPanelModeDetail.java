/*
 * A panel set up from one ContentEntity that plays collect, share, follow and good animations at a
 * given position.
 */
package com.bramerix.hsp4tv.interfaces;

import com.bramerix.hsp4tv.bean.ContentEntity;

public interface IPanelModeDetail extends IPanel {

    void setUp(ContentEntity contentEntity);

    void executeCollectAnimation(int position);

    void executeShareAnimation(int position);

    void executeFollowAnimation(int position);

    void executeGoodAnimation(int position);
}
