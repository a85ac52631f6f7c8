package com.valvalio.event;

/**
 * Posted when the user collects or uncollects an activity.
 */
public class ActionCollectChangedEvent {
}
