/*
 * A dialog with a single button, built through the nested Builder. The Builder's constructor makes
 * the dialog in the AlertDialogBack style and inflates single_dialog_layout. setPositiveButton
 * only stores the button's text and listener. createSingleButtonDialog then binds them to
 * positiveButton, uses a fixed label when no text was given, gives the button focus and makes the
 * layout the content. Because of that order, setPositiveButton has to run before
 * createSingleButtonDialog to have any effect.
 */
package com.bramerix.hsp4tv.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.hsp4tv.R;

public class SingleCustomDialog extends Dialog {

    public SingleCustomDialog(Context context) {
        super(context);
    }

    public SingleCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private SingleCustomDialog dialog;
        private View layout;
        private String positiveButtonText;
        private View.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            dialog = new SingleCustomDialog(context, R.style.AlertDialogBack);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.single_dialog_layout, null);
            // create() later sets this same layout as the dialog content again through
            // setContentView, which replaces this first placement.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         View.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
        public SingleCustomDialog createSingleButtonDialog() {

            // If setPositiveButton was never called, the listener is null and the button gets no
            // click handler.
            layout.findViewById(R.id.positiveButton).setOnClickListener(positiveButtonClickListener);
            if(positiveButtonText!=null){
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
            }else{
                ((TextView) layout.findViewById(R.id.positiveButton)).setText("是");
            }
            // Focus is requested before the dialog is shown, so D-pad input starts on its only
            // button.
            layout.findViewById(R.id.positiveButton).requestFocus();
            create();
            return dialog;
        }

        private void create() {
            dialog.setContentView(layout);
            // The back key can cancel the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
