package com.valvalio.base;

/**
 * The presenter side of a Java contract: reload the page's data, and let go of its requests.
 */
public interface PageLifecycle {
    void refresh();

    /**
     * Called when the page goes away, so pending requests stop reaching its view.
     */
    void release();
}
