/*
 * Non-cancelable progress dialog for the update download, built on the library DownProgressDialog.
 * It inflates dialog_update_progress at 80% of the screen width. Both constructors consume the
 * back key and disable cancel. onCreate fills the inherited progressBar and tvTitle fields from
 * the layout.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerix.baselibrary.update.DownProgressDialog;
import com.bramerix.hsp4tv.R;

public class DownProgress extends DownProgressDialog {

    public DownProgress(@NonNull Context context) {
        super(context);
        // Back with repeat count 0 is consumed, so the progress dialog stays up until it is
        // dismissed in code.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    return true;
                }
                return false;
            }
        };
        setOnKeyListener(keylistener);
        setCancelable(false);
    }

    public DownProgress(@NonNull Context context, @StyleRes int themeResId){
        super(context,themeResId);
        // Same back handling for the themed constructor.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    return true;
                }
                return false;
            }
        };
        setOnKeyListener(keylistener);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_update_progress);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // For example, a 1920 px display makes the dialog 1536 px wide.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        window.setAttributes(p);
        // progressBar and tvTitle are inherited and stay null until this onCreate has run.
        progressBar = (ProgressBar) window.findViewById(R.id.downProgress);
        tvTitle = (TextView) window.findViewById(R.id.tvTitle);
    }
}
