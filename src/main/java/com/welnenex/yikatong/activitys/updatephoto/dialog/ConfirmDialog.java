/*
 * Shows a message with submit and cancel buttons. Both buttons share one click handler, which
 * closes the dialog and then passes the pressed view on, so the listener tells the buttons apart
 * by view id.
 */
package com.welnenex.yikatong.activitys.updatephoto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnenex.yikatong.R;

/** Asks to confirm a message; either button closes it and is handed to the listener. */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final DialogClickListener listener;

    public ConfirmDialog(Context context, String message, DialogClickListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.confirm_dialog_lay);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // The second argument is always null here.
        listener.onClick(view, null);
    }
}
