/*
 * Callback with no arguments or result, fired to run one action.
 */
package com.valvalio.dialog;

public interface ActionCallback {
       void onAction();
}
