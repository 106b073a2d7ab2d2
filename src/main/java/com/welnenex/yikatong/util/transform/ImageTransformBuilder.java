package com.welnenex.yikatong.util.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Builds a Picasso transformation that rounds a picture's corners. */
public class ImageTransformBuilder {

    private float cornerRadius;

    public ImageTransformBuilder cornerRadius(float px) {
        cornerRadius = px;
        return this;
    }

    public Transformation build() {
        final float radius = cornerRadius;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                return "corners(" + radius + ")";
            }
        };
    }
}
