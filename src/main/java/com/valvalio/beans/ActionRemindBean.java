package com.valvalio.beans;

import java.io.Serializable;

/**
 * 活动提醒（getActivityReminds）; no screen reads its fields.
 */
public class ActionRemindBean implements Serializable {
}
