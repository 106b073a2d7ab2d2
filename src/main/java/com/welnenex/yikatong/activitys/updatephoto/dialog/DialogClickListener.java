package com.welnenex.yikatong.activitys.updatephoto.dialog;

import android.view.View;

/** Told which button of a dialog was pressed. */
public interface DialogClickListener {

    void onClick(View view, Object obj);
}
