package com.valvalio.event;

/**
 * Posted when WeChat reports a finished payment; the paying screen then confirms it with the server.
 */
public class WechatPayStateRefresh {
}
