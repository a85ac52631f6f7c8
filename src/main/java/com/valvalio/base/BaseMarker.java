package com.valvalio.base;

/**
 * Marks a contract's view.
 */
public interface BaseMarker {
}
