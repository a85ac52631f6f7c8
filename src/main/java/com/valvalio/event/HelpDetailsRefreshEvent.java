package com.valvalio.event;

/**
 * A row of the open help detail changed in place (e.g. the author was followed): the list redraws.
 */
public class HelpDetailsRefreshEvent {
}
