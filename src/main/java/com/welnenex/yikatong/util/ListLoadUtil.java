/*
 * Hooks a list view's scroll state to a SwipeToLoadLayout, so that coming to rest at the list's
 * end starts the layout's load-more.
 */
package com.welnenex.yikatong.util;

import android.widget.AbsListView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class ListLoadUtil {

    /** Starts load-more when the list comes to rest on its last row. */
    public static void attach(final SwipeToLoadLayout layout, ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last row can be visible yet cut off, so the list must also be unable to
                // scroll down further; an empty list never triggers.
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && !view.canScrollVertically(1)) {
                    layout.setLoadingMore(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
