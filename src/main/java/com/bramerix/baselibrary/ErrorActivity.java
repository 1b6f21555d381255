/*
 * Shows an error message on its own screen: jumpToErrorActivity puts the text into the "error"
 * extra and starts this activity, and onCreate reads that extra back into the tvError view.
 */
package com.bramerix.baselibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bramerix.tv.baselibrary.R;

public class ErrorActivity extends AppCompatActivity {

    private TextView tvError;
    private String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        tvError = (TextView) findViewById(R.id.tvError);
        Intent intent = getIntent();
        if (intent != null) {
            error = intent.getStringExtra("error");
            tvError.setText(error);
        }
    }

    /**
     * 跳转错误页面
     */
    public static void jumpToErrorActivity(Context context, String error) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity.
        // The extra key must match the one onCreate reads.
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("error", error);
        context.startActivity(intent);
    }
}
