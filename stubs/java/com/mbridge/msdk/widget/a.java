// Stand-in for the MBridge ad SDK: its click listener base class (a click is passed on to a(View)).
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class a implements View.OnClickListener {

    protected abstract void a(View view);

    @Override
    public void onClick(View view) {
        a(view);
    }
}
