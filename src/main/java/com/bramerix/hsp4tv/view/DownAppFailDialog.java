/*
 * Dialog reporting a failed update download, using the dialog_update_fail layout at 80% of the
 * screen width. It shows only the inherited describe text, with no title. Both constructors make
 * it impossible to dismiss with back: the back key is consumed and the dialog is non-cancelable.
 * The click listeners and the negativeGone check are read once in onCreate, so they must be set
 * before the dialog is shown.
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

public class DownAppFailDialog extends com.bramerix.baselibrary.update.DownAppDialog {

    private TextView tvNegative;
    private TextView tvPositive;

    public DownAppFailDialog(Context context) {
        super(context);
        this.context = context;
        // The first back press (repeat count 0) is swallowed, so back never closes this dialog.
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

    public DownAppFailDialog(Context context, int themeResId){
        super(context,themeResId);
        this.context = context;
        // Same back handling as the other constructor; only the theme differs.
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
     * Must be called after onCreate; until then tvPositive is null.
     */
    public void setPositiveFocus() {
        this.tvPositive.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_update_fail);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // For example, a 1280 px wide display gives a 1024 px dialog.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        window.setAttributes(p);
        tvNegative = (TextView) window.findViewById(R.id.tvNegative);
        tvPositive = (TextView) window.findViewById(R.id.tvPositive);
        // This layout is used without a title view; only the description text is set.
        TextView tvDescribe = (TextView) window.findViewById(R.id.tvDescribe);
        tvDescribe.setText(describe);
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
        // Here negativeGone() returning true hides the negative button and false shows it. With no
        // listener, the layout's default is kept.
        if(negativeGoneListener != null){
            if(negativeGoneListener.negativeGone()){
                tvNegative.setVisibility(View.GONE);
            }else{
                tvNegative.setVisibility(View.VISIBLE);
            }
        }
    }
}
