package com.welnenex.yikatong.util.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/** Sizes a picture to a width in pixels, keeping its shape: down only, or also up when fill is set. */
public class RoundedCornerTransform implements Transformation {

    private final int size;
    private final boolean fill;

    public RoundedCornerTransform(int size, boolean fill) {
        this.size = size;
        this.fill = fill;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() == size || (!fill && source.getWidth() < size)) {
            return source;
        }
        int height = Math.max(1, source.getHeight() * size / source.getWidth());
        Bitmap result = Bitmap.createScaledBitmap(source, size, height, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "size(" + size + "," + fill + ")";
    }
}
