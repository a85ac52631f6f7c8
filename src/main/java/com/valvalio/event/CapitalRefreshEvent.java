package com.valvalio.event;

/**
 * Asks the capital lists to reload, e.g. after a capital resource was published.
 */
public class CapitalRefreshEvent {
}
