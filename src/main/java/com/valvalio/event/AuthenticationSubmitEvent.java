package com.valvalio.event;

/**
 * Posted when the user has submitted the documents of the identity authentication.
 */
public class AuthenticationSubmitEvent {
}
