/*
 * Declares a one-argument callback that receives a value of type T.
 */
package com.valvalio.uis.action.callback;

public interface ValueCallback<T> {
    void accept(T t);
}
