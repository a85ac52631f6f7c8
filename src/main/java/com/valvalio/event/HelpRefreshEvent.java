package com.valvalio.event;

/**
 * Help posts changed (pinned, solved, published or edited): the help lists reload.
 */
public class HelpRefreshEvent {
}
