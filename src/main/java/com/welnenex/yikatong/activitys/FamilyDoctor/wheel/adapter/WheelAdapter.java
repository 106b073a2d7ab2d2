package com.welnenex.yikatong.activitys.FamilyDoctor.wheel.adapter;

/** The rows of a WheelView. */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /** The longest row; no row may be longer. */
    String getMaxTextItem();
}
