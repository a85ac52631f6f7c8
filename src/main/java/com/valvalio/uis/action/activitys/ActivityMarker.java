/*
 * Declares an empty marker interface for this package, with no methods.
 */
package com.valvalio.uis.action.activitys;

public interface ActivityMarker {
}
