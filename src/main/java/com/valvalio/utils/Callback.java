/*
 * Single-method callback signalling that some operation has completed.
 */
package com.valvalio.utils;

public interface Callback {
    void onCompleted();
}
