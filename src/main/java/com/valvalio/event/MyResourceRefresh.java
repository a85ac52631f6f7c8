package com.valvalio.event;

/**
 * Asks the "my resources" list to reload.
 */
public class MyResourceRefresh {
}
