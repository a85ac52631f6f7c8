package com.valvalio.event;

/**
 * Posted when the user has told the server about an offline VIP payment.
 */
public class PayNotifyEvent {
}
