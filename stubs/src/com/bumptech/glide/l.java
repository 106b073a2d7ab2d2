/*
 * Stand-in for Glide's obfuscated entry point (Glide 3.7 does not compile without the support
 * library): c(context) starts a request, a(res)/a(url) picks the image, j() is the display option
 * (no fade here), b(res) the placeholder, a(view) loads it, handed on to Picasso.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class l {

    private final Context context;
    private int resourceId;
    private String url;
    private int placeholderId;

    private l(Context context) {
        this.context = context;
    }

    public static l c(Context context) {
        return new l(context);
    }

    public l a(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public l a(String url) {
        this.url = url;
        return this;
    }

    public l j() {
        return this;
    }

    public l b(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public void a(ImageView view) {
        Picasso picasso = Picasso.with(context);
        // An empty address shows the placeholder, as a null one does.
        RequestCreator request = resourceId != 0 ? picasso.load(resourceId)
                : picasso.load(url == null || url.isEmpty() ? null : url);
        if (placeholderId != 0) {
            request.placeholder(placeholderId);
        }
        request.noFade().into(view);
    }
}
