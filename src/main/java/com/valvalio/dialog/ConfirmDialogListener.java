package com.valvalio.dialog;

/**
 * The two buttons of a confirm dialog.
 */
public interface ConfirmDialogListener {
    void onConfirm();

    /**
     * A separate callback, so implementers must handle both buttons even when cancel only closes.
     */
    void onCancel();
}
