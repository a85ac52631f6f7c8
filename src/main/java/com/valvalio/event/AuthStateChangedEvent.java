package com.valvalio.event;

/**
 * Posted when the user has submitted the referrer authentication again.
 */
public class AuthStateChangedEvent {
}
