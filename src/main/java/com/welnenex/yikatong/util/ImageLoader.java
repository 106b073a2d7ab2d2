package com.welnenex.yikatong.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Loads a picture from the web into a view, showing a default picture until then and on failure. */
public class ImageLoader {

    public static void load(String url, ImageView view, Context context, int defaultResId) {
        Picasso.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(view);
    }
}
