/*
 * Callback passing on the new text each time it changes.
 */
package com.valvalio.uis.help.listeners;

public interface TextListener {
    void onTextChanged(String text);
}
