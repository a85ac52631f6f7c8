package com.valvalio.base;

/**
 * Marks a contract's presenter that is handed its view V.
 */
public interface ActivityCallback<V> {
}
