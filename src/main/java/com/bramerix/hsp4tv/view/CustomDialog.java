/*
 * Builds a themed two-button dialog from dialog_two_button. The Builder stores the message, button
 * texts and listeners until createTwoButtonDialog applies them to the inflated views. That call
 * then sets the content view and focuses the positive button before returning the dialog, which
 * the caller still has to show.
 */
package com.bramerix.hsp4tv.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.hsp4tv.R;

/**
 * Two-button counterpart of SingleCustomDialog: a message with a negative and a positive button.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource applied to the dialog window.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The constructor creates the dialog and inflates the layout, so each Builder yields exactly
     * one dialog instance. Each button runs only its own listener; the listener decides whether
     * to dismiss.
     */
    public static class Builder {

        /**
         * The dialog and layout exist from construction; the other fields hold values until
         * createTwoButtonDialog copies them into the views.
         */
        private CustomDialog dialog;
        private View layout;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View.OnClickListener positiveButtonClickListener;
        private View.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            // Every builder uses the AlertDialogBack style.
            dialog = new CustomDialog(context, R.style.AlertDialogBack);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's own layout params are dropped and the params
            // given to addContentView apply instead.
            layout = inflater.inflate(R.layout.dialog_two_button, null);
            // Full width, with height fitting the content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The setters only store values; calling one after createTwoButtonDialog does not change
         * the views.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         View.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         View.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Fills the message and both buttons. The positive button (the callers' "取消") takes the
         * first focus, so a stray OK key does not confirm.
         */
        public CustomDialog createTwoButtonDialog() {
            ((TextView) layout.findViewById(R.id.tvMessage)).setText(message);
            // A null text shows as empty, and a null listener leaves a button that does nothing
            // when clicked.
            TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(positiveButtonClickListener);
            TextView negativeButton = (TextView) layout.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(negativeButtonClickListener);
            // The dialog can be cancelled with back, but not by touching outside it.
            create();
            // Asked after setContentView, which re-adds the layout and so drops an earlier focus.
            positiveButton.requestFocus();
            // Calling createTwoButtonDialog again reuses the same dialog and views.
            return dialog;
        }

        private void create() {
            // This is the same layout instance the constructor added; setContentView replaces the
            // content with it.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
