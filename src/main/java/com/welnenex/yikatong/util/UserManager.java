/*
 * One shared instance stores the logged-in user as Gson JSON under a single key of a private
 * preferences file; getUser returns null until saveUser has run.
 */
package com.welnenex.yikatong.util;

import android.content.Context;

import com.google.gson.Gson;
import com.welnenex.yikatong.bean.User;

/** Keeps the logged-in user on the device; no user means logged out. */
public class UserManager {

    private static final String PREFS = "user", KEY = "user";
    private static final UserManager INSTANCE = new UserManager();
    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(Context context, User user) {
        // apply writes to disk in the background, but a getUser right after it already sees the
        // new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(user)).apply();
    }
}
