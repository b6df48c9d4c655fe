// Stand-in for the swipy refresh layout library's SwipyRefreshLayout: the support library's
// SwipeRefreshLayout, which handles the pull down at the top (TOP), plus a pull up of at least
// 64dp ending with the content at its bottom (BOTTOM). The listener hears the direction.

package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipyRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener listener;
    private float downY;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !isRefreshing()
                && downY - event.getY() >= 64 * getResources().getDisplayMetrics().density && atBottom()) {
            setRefreshing(true);
            listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean atBottom() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(1)) return false;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}
