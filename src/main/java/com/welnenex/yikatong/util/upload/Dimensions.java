/*
 * Holds a width and height, with a validity check, an area comparison and an area getter.
 */
package com.welnenex.yikatong.util.upload;

public class Dimensions {
    public int width;
    public int height;

    public boolean isValid() {
        return width >= 1 && height >= 1;
    }

    public boolean isAreaAbove(int threshold) {
        if (width >= 1 && height >= 1) {
            return width * height > threshold;
        } else {
            return false;
        }
    }

    public int getArea() {
        return width * height;
    }
}
