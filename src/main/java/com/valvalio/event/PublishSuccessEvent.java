package com.valvalio.event;

/**
 * A publish form saved its post (new or edited).
 */
public class PublishSuccessEvent {
}
