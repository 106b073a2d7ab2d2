/*
 * Adds a text header row and a text footer row to the list and drives them from four flags:
 * canRefreshing and canLoading show or hide the rows, while refreshing and loading change their
 * text. A drag ending more than 60 dp down while the list is at its top starts a refresh. A drag
 * ending more than 60 dp up while the list is at its end, or a tap on the footer, starts a load.
 * Each start calls the listener. Only one of the two runs at a time, and the caller must call
 * stopLoading when its work ends, or no further start happens.
 */
package com.welnenex.yikatong.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when pulled up at its end
 * (or when its footer is tapped); a header and a footer row show each while it is allowed.
 */
public class XListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header, footer;
    private final float pullDistance;
    private XListViewListener listener;
    private boolean canRefreshing, canLoading, refreshing, loading;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, for example 120 px at density 2; a shorter drag starts nothing.
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        header = addRow(true);
        footer = addRow(false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
            }
        });
        showState();
    }

    /** A state row; it sits in a frame so that it takes no room while hidden. */
    private TextView addRow(boolean top) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(row);
        if (top) {
            addHeaderView(frame, null, false);
        } else {
            addFooterView(frame, null, false);
        }
        return row;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setCanRefreshing(boolean canRefreshing) {
        this.canRefreshing = canRefreshing;
        showState();
    }

    public void setCanLoading(boolean canLoading) {
        this.canLoading = canLoading;
        showState();
    }

    /** Ends a refresh or a load, whichever is running. */
    public void stopLoading() {
        refreshing = false;
        loading = false;
        showState();
    }

    public void stopRefreshAndLoading() {
        stopLoading();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down and up points count and the moves between are ignored, so a drag is judged
        // by its net distance.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float pulled = event.getY() - downY;
            // canScrollVertically(-1) being false means the list is at its top; a positive pulled
            // value is a drag downward.
            if (pulled > pullDistance && !canScrollVertically(-1)) {
                startRefreshing();
            } else if (pulled < -pullDistance && !canScrollVertically(1)) {
                startLoading();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefreshing() {
        // A start is dropped while either operation runs, while it is not allowed, or while no
        // listener is set.
        if (canRefreshing && !refreshing && !loading && listener != null) {
            refreshing = true;
            showState();
            listener.onRefresh();
        }
    }

    private void startLoading() {
        if (canLoading && !loading && !refreshing && listener != null) {
            loading = true;
            showState();
            listener.onLoadMore();
        }
    }

    private void showState() {
        header.setText(refreshing ? "正在刷新..." : "下拉刷新");
        header.setVisibility(canRefreshing ? VISIBLE : GONE);
        footer.setText(loading ? "正在加载..." : "上拉加载更多");
        footer.setVisibility(canLoading ? VISIBLE : GONE);
    }
}
