/*
 * A dialog base whose protected fields UpdateManager fills before show: the two texts, and three
 * callbacks that carry a subclass's button clicks back to the manager's download, dismiss or quit
 * logic.
 */
package com.bramerix.baselibrary.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the update dialogs: UpdateManager fills the title, the description and what each
 * button does; the subclass shows them.
 */
public class DownAppDialog extends Dialog {

    protected Context context;
    protected String title;
    protected String describe;
    /**
     * All three stay null until UpdateManager.checkUpdate sets them, so a subclass shown earlier
     * must check them before calling.
     */
    protected PositiveClickListener positiveClickListener;
    protected NegativeClickListener negativeClickListener;
    protected NegativeGoneListener negativeGoneListener;

    public DownAppDialog(Context context) {
        super(context);
    }

    public DownAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface PositiveClickListener {
        void positiveClick(View view);
    }

    public interface NegativeClickListener {
        void negativeClick(View view);
    }

    /**
     * True when the negative button may not simply dismiss: the update is mandatory.
     */
    public interface NegativeGoneListener {
        boolean negativeGone();
    }
}
