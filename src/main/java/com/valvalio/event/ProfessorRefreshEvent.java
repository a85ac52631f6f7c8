package com.valvalio.event;

/**
 * Asks the expert lists to reload, e.g. after an expert was published.
 */
public class ProfessorRefreshEvent {
}
