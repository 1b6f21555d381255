/*
 * Dialog that exposes a progress bar and a title view through getters. Both fields start null, and
 * a subclass must assign them before callers use the getters.
 */
package com.bramerix.baselibrary.update;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownProgressDialog extends Dialog {

    protected ProgressBar progressBar;
    protected TextView tvTitle;
    public DownProgressDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        this(context,0);
    }

    public DownProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public  ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
