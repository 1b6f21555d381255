/*
 * Only passes the context on to LinearLayoutManager, whose orientation stays vertical unless it is
 * changed later.
 */
package com.bramerix.baselibrary.tv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class HorizentalLinearLayoutManager extends LinearLayoutManager {

    public HorizentalLinearLayoutManager(Context context) {
        super(context);
    }
}
