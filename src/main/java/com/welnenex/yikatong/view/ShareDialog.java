package com.welnenex.yikatong.view;

import android.app.Dialog;
import android.content.Context;

/** The share sheet of the Mine tab; no sharing service is wired in. */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
        setTitle("分享");
    }
}
