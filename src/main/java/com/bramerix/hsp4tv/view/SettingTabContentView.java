/*
 * Settings tab page that inflates its layout into itself, shows the app version from
 * Utils.getVersion() in tvVersion, and reports page type 13.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.Utils;
import com.bramerix.hsp4tv.R;

public class SettingTabContentView extends AbstractTabContentView {
    private TextView tvVersion;

    public SettingTabContentView(Context context) {
        this(context,null,0);
    }

    public SettingTabContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The merge layout is inflated with this view as parent, so its children attach to it
        // directly and tvVersion can be found right after.
        View.inflate(getContext(), R.layout.merge_setting_home_page_view,this);
        tvVersion=(TextView)findViewById(R.id.tvVersion);
        tvVersion.setText("当前版本"+ Utils.getVersion());
    }

    @Override
    public int pageType() {
        return 13;
    }
}
