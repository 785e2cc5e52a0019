package com.zcolin.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the zcolin GUI library's ZConfirm, written for this app from its callers: an
 * OK/Cancel dialog (确定 / 取消) on android.app.AlertDialog. The message area scrolls for long text.
 * OK closes when the submit callback returns true; Cancel always closes.
 */
public class ZConfirm {
    private final Activity activity;
    private String title;
    private String message;
    private ZDialog.ZDialogSubmitInterface submitListener;
    private ZDialog.ZDialogCancelInterface cancelListener;

    public ZConfirm(Activity activity) {
        this.activity = activity;
    }

    public ZConfirm setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZConfirm setMessage(String message) {
        this.message = message;
        return this;
    }

    public ZConfirm addSubmitListener(ZDialog.ZDialogSubmitInterface listener) {
        this.submitListener = listener;
        return this;
    }

    public ZConfirm addCancelListener(ZDialog.ZDialogCancelInterface listener) {
        this.cancelListener = listener;
        return this;
    }

    public void show() {
        // AlertDialog's message area is a ScrollView, so long texts scroll.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener == null || submitListener.submit()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dialog.dismiss();
            }
        });
    }
}
