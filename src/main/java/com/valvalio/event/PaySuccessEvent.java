package com.valvalio.event;

/**
 * Posted when an online VIP payment has been confirmed by the server.
 */
public class PaySuccessEvent {
}
