package com.zcolin.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * Stand-in for the zcolin GUI library's ZDialogMenu, written for this app from its callers: a
 * list dialog to pick one row. Tapping row i calls submit(i) (0-based) and closes the dialog when
 * it returns true. An empty or null list shows an empty dialog.
 */
public class ZDialogMenu {
    private final Activity activity;
    private String title;
    private String[] datas = new String[0];
    private ZDialog.ZDialogParamSubmitInterface<Integer> submitListener;

    public ZDialogMenu(Activity activity) {
        this.activity = activity;
    }

    public ZDialogMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZDialogMenu setDatas(String[] datas) {
        this.datas = datas == null ? new String[0] : datas;
        return this;
    }

    public ZDialogMenu setDatas(List<String> datas) {
        this.datas = datas == null ? new String[0] : datas.toArray(new String[datas.size()]);
        return this;
    }

    public ZDialogMenu addSubmitListener(ZDialog.ZDialogParamSubmitInterface<Integer> listener) {
        this.submitListener = listener;
        return this;
    }

    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(datas, null).create();
        dialog.show();
        ListView listView = dialog.getListView();
        if (listView != null) {
            // Replaces AlertDialog's own row handler, which would always dismiss.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (submitListener == null || submitListener.submit(position)) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
