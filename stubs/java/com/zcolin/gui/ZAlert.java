package com.zcolin.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the zcolin GUI library's ZAlert, written for this app from its callers: a message
 * dialog with one OK button (确定), built on android.app.AlertDialog.
 */
public class ZAlert {
    private final Activity activity;
    private String title;
    private String message;
    private boolean cancelable = true;
    private ZDialog.ZDialogSubmitInterface submitListener;

    public ZAlert(Activity activity) {
        this.activity = activity;
    }

    public ZAlert setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZAlert setMessage(String message) {
        this.message = message;
        return this;
    }

    public ZAlert addSubmitListener(ZDialog.ZDialogSubmitInterface listener) {
        this.submitListener = listener;
        return this;
    }

    /** false: neither the back key nor a touch outside closes the dialog. */
    public ZAlert setIsCancelAble(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener == null || submitListener.submit()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
