/*
 * Hosts one of three phone-style panels, chosen by setUp from MODE_LIST, MODE_DETAIL or MODE_LIVE.
 * setUp creates the panel, inflates its layout into this view with the phone background, then
 * passes this view to the panel through init(this). The typed getters return the panel only for
 * its own mode and null otherwise. Key presses in list mode and detachment are forwarded to the
 * panel.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.interfaces.IPanel;
import com.bramerix.hsp4tv.interfaces.IPanelListMode;
import com.bramerix.hsp4tv.interfaces.IPanelLiveModel;
import com.bramerix.hsp4tv.interfaces.IPanelModeDetail;

public class PhoneTvInteractPanelView extends RelativeLayout {

    private IPanel iPanel;

    private int modelType;

    public static final int MODE_LIST = 1;
    public static final int MODE_DETAIL = 2;
    public static final int MODE_LIVE = 3;

    public PhoneTvInteractPanelView(Context context) {
        this(context, null);
    }

    public PhoneTvInteractPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneTvInteractPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setUp(int modelType) {
        this.modelType = modelType;
        if (this.modelType == MODE_LIST) {
            iPanel = new ListPanel();
        } else if (this.modelType == MODE_DETAIL) {
            iPanel = new DetailPanel();
        } else if (this.modelType == MODE_LIVE) {
            iPanel = new LivePanel();
        }
        // On a first call, an unknown mode leaves iPanel unset, so nothing is inflated, and since
        // modelType matches no constant, every getter returns null.
        if (iPanel != null) {
            init();
            iPanel.init(this);
        }

    }

    /**
     * Runs before iPanel.init(this), so the panel's layout is already attached when the panel
     * receives this view.
     */
    private void init() {
        View.inflate(getContext(), iPanel.getLayoutId(), this);
        setBackgroundResource(R.mipmap.img_phone);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In list mode, each key-down tells the panel to restart its countdown before the event is
        // dispatched normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (modelType == MODE_LIST) {
                ((IPanelListMode) iPanel).notifyReCountTime();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public IPanelListMode getListPanel() {
        return modelType == MODE_LIST ? (IPanelListMode) iPanel : null;
    }

    public IPanelModeDetail getDetailPanel() {
        return modelType == MODE_DETAIL ? (IPanelModeDetail) iPanel : null;
    }

    public IPanelLiveModel getLivePanel() {
        return modelType == MODE_LIVE ? (IPanelLiveModel) iPanel : null;
    }

    public int getModelType() {
        return modelType;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (iPanel != null) {
            iPanel.onDetachedFromWindow();
        }
    }
}
