/*
 * Chained setters collect the corner radius, the border width and colour, and the oval choice;
 * build copies them into a Picasso Transformation, so setter calls made later don't change
 * transformations already built. The transformation paints the source through a bitmap shader into
 * a new ARGB bitmap of the same size. When a border width is set, it then strokes the same shape
 * in the border colour on top, and it recycles the source.
 */
package com.welnenex.yikatong.util.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Builds a Picasso transformation: the picture with rounded corners or cut to an oval, inside a border. */
public class ImageTransformBuilder {

    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private boolean oval;

    public ImageTransformBuilder cornerRadius(float px) {
        cornerRadius = px;
        return this;
    }

    public ImageTransformBuilder borderWidthDp(float width) {
        // The width is given in dp and stored in pixels using the system display density: 2 dp at
        // density 3 gives 6 px.
        borderWidth = width * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    public ImageTransformBuilder borderColor(int color) {
        borderColor = color;
        return this;
    }

    public ImageTransformBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        final float radius = cornerRadius;
        final float border = borderWidth;
        final int color = borderColor;
        final boolean round = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // The shape is inset by half the border so that the stroke, centred on its edge,
                // stays inside the bitmap: with a 6 px border on 100 px, the bounds run from 3 to
                // 97.
                RectF bounds = new RectF(border / 2, border / 2, source.getWidth() - border / 2, source.getHeight() - border / 2);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, bounds, paint);
                if (border > 0) {
                    paint.setShader(null);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(border);
                    paint.setColor(color);
                    draw(canvas, bounds, paint);
                }
                source.recycle();
                return result;
            }

            private void draw(Canvas canvas, RectF bounds, Paint paint) {
                if (round) {
                    canvas.drawOval(bounds, paint);
                } else {
                    canvas.drawRoundRect(bounds, radius, radius, paint);
                }
            }

            @Override
            public String key() {
                return "corners" + radius + "-border" + border + "-" + color + (round ? "-oval" : "");
            }
        };
    }
}
