package com.valvalio.uis.user.listeners;

/**
 * The reason picked in a "not passed" dialog, with the id of the item it is for.
 */
public interface FailureReasonCallback {
    /**
     * id names the item the reason belongs to; reason is the text that was picked.
     */
    void onFailureReason(String id, String reason);
}
