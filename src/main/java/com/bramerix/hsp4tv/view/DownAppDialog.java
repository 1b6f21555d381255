/*
 * Update prompt dialog built on the library DownAppDialog. It shows a title, a description and
 * positive and negative buttons from dialog_update, at 80% of the screen width. onCreate reads the
 * inherited title, describe and listener fields once, so they must be set before the dialog is
 * first shown. How the back key behaves depends on which constructor is used.
 */
package com.bramerix.hsp4tv.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bramerix.hsp4tv.R;

public class DownAppDialog extends com.bramerix.baselibrary.update.DownAppDialog {

    private TextView tvNegative;
    private TextView tvPositive;

    public DownAppDialog(Context context) {
        super(context);
        this.context = context;
        // Consumes the first back press (repeat count 0), so with setCancelable(false) the dialog
        // cannot be dismissed by back.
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


    /**
     * With isPermitBack true, a back press ends the whole process with System.exit(0) and the
     * dialog is made non-cancelable. With false, back is still consumed, and cancelable is left at
     * the base class default.
     */
    public DownAppDialog(Context context, int themeResId,final boolean isPermitBack) {
        super(context, themeResId);
        this.context = context;
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    if(isPermitBack){
                        System.exit(0);
                    }
                    return true;
                }
                return false;
            }
        };
        setOnKeyListener(keylistener);
        if(isPermitBack){
            setCancelable(false);
        }
    }

    /**
     * tvPositive is assigned only in onCreate, so this must not be called before the dialog has
     * been created.
     */
    public void setPositiveFocus() {
        this.tvPositive.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_update);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // The width is 80% of the display width; for example, 1920 px gives 1536 px. Only the
        // width is changed.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        window.setAttributes(p);
        tvNegative = (TextView) window.findViewById(R.id.tvNegative);
        tvPositive = (TextView) window.findViewById(R.id.tvPositive);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvDescribe = (TextView) window.findViewById(R.id.tvDescribe);
        tvDescribe.setText(describe);
        // Click handlers are attached only for listeners already set when onCreate runs; setting
        // one later has no effect on the buttons.
        if(positiveClickListener != null){
            tvPositive.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveClickListener.positiveClick(tvPositive);
                }
            });
        }
        if(negativeClickListener != null){
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeClickListener.negativeClick(tvNegative);
                }
            });
        }
        // Both branches make the negative button visible. When negativeGone() returns true, the
        // button also gets the fixed label set here. With no listener, the layout's own visibility
        // stays.
        if(negativeGoneListener != null){
            if(negativeGoneListener.negativeGone()){
                tvNegative.setVisibility(View.VISIBLE);
                tvNegative.setText("退出");
            }else{
                tvNegative.setVisibility(View.VISIBLE);
            }
        }
    }


}
