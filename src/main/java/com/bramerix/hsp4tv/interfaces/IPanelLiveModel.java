/*
 * A panel that is set up from a single LiveEntity.
 */
package com.bramerix.hsp4tv.interfaces;

import com.bramerix.hsp4tv.bean.LiveEntity;

public interface IPanelLiveModel extends IPanel {

    void setUp(LiveEntity liveEntity);
}
