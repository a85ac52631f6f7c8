package com.valvalio.event;

/**
 * Posted when an invoice title was added or changed; the invoice list reloads.
 */
public class InvoiceChangedEvent {
}
