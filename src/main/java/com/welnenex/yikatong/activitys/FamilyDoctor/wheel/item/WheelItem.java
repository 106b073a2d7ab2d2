package com.welnenex.yikatong.activitys.FamilyDoctor.wheel.item;

/** One row as WheelView lays it out for drawing. */
public class WheelItem {

    public int position;
    public float y;
    public int size;
    public float xShift;
    public float scaleX;
    public float textX;
    public float[] charOffsets;
    public float[] skewX;
    public String text;
}
