/*
 * Shows a dialog with a title and two sign-mode choices. Tapping either choice closes the dialog
 * and hands the tapped view to the DialogClickListener, which tells the two modes apart by that
 * view.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.updatephoto.dialog.DialogClickListener;

/** Offers the two sign modes; the chosen one closes it and is handed to the listener. */
public class SignModeDialog extends Dialog implements View.OnClickListener {

    private final DialogClickListener listener;

    public SignModeDialog(Context context, String title, DialogClickListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.sign_mode_dialog_lay);
        ((TextView) findViewById(R.id.sign_mode_title)).setText(title);
        findViewById(R.id.sign_mode_rb01).setOnClickListener(this);
        findViewById(R.id.sign_mode_rb02).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the listener runs, and the second argument is always null.
        dismiss();
        listener.onClick(view, null);
    }
}
