package com.valvalio.eventmodel;

/**
 * Asks an open capital detail screen to redraw its rows; carries no fields.
 */
public class CapitalDetailsRefresh {
}
