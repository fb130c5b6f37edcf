// Stand-in for the pull-to-refresh library com.cjj.MaterialRefreshLayout, which no registry serves:
// only the members this app calls. A pull down while the list inside is at its top refreshes.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private static final int PULL_DP = 64;

    private MaterialRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Enters the refreshing state and asks the listener to load. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View list = getChildAt(0);
            float pulled = event.getY() - downY;
            if (pulled > PULL_DP * getResources().getDisplayMetrics().density
                    && list != null && !list.canScrollVertically(-1)) {
                autoRefresh();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
