// Stand-in for the swipy library's SwipyRefreshLayout (com.omadahealth.github:swipy is not
// served): a layout around one scrolling child that calls onRefresh(BOTTOM) when the child is
// dragged upward once it cannot scroll further down, and onRefresh(TOP) when it is dragged
// downward once it cannot scroll further up. One refresh per drag, none while refreshing.
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipyRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulled;
    private float startY;

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pulled = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled && !refreshing
                && listener != null && getChildCount() > 0) {
            View child = getChildAt(0);
            float dy = event.getY() - startY;
            if (dy < -touchSlop && !child.canScrollVertically(1)) {
                refresh(SwipyRefreshLayoutDirection.BOTTOM);
            } else if (dy > touchSlop && !child.canScrollVertically(-1)) {
                refresh(SwipyRefreshLayoutDirection.TOP);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void refresh(SwipyRefreshLayoutDirection direction) {
        pulled = true;
        refreshing = true;
        listener.onRefresh(direction);
    }
}
