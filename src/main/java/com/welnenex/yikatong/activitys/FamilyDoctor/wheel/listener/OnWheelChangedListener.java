/*
 * Told when a wheel's selected index moves from oldValue to newValue.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.wheel.listener;

import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.WheelView;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
