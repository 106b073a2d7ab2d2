package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/** Base of the chat-thread adapters: the host screen and an inflater for the row layouts. */
public abstract class BaseAskAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public BaseAskAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
