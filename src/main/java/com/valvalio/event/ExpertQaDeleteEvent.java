/*
 * Empty type with no members; only its class identifies it.
 */
package com.valvalio.event;

public class ExpertQaDeleteEvent {
}
