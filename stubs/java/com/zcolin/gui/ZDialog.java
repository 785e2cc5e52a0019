package com.zcolin.gui;

/**
 * Stand-in for the zcolin GUI library's ZDialog, written for this app from its callers: only the
 * namespace of the callback interfaces used by ZAlert, ZConfirm and ZDialogMenu. A callback
 * returning true closes the dialog.
 */
public class ZDialog {

    /** OK button callback; return true to close the dialog. */
    public interface ZDialogSubmitInterface {
        boolean submit();
    }

    /** Callback with a value (ZDialogMenu: the 0-based index of the chosen row); true closes. */
    public interface ZDialogParamSubmitInterface<T> {
        boolean submit(T param);
    }

    /** Cancel button callback; the cancel button always closes the dialog. */
    public interface ZDialogCancelInterface {
        boolean cancel();
    }
}
