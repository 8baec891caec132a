// Stand-in for CustomDialogLib: a confirm AlertDialog with a title and positive/negative buttons.
package com.siberiadante.customdialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class EnsureDialog {

    private final Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public EnsureDialog(Context context) {
        this.context = context;
    }

    public EnsureDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public EnsureDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public EnsureDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, buttonClick(listener));
        return this;
    }

    public EnsureDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, buttonClick(listener));
        return this;
    }

    /** Passes the button that was clicked to the View listener. */
    private DialogInterface.OnClickListener buttonClick(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) d).getButton(which));
                }
            }
        };
    }

    public void show() {
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onCancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
