package com.valvalio.event;

/**
 * The user's business card changed; the screens that show it load it again.
 */
public class BusinessCardRefreshEvent {
}
