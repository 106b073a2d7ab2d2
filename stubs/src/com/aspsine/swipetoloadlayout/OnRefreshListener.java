/* Stand-in for the SwipeToLoadLayout library's refresh listener (not served by any registry). */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
