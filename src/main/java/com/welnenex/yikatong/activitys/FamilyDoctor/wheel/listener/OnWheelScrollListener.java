/*
 * Told when a wheel begins a scroll and when it ends, each time with that wheel.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.wheel.listener;

import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.WheelView;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
