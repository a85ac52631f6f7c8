package com.valvalio.beans;

import java.io.Serializable;

/**
 * The app's configuration of one type (getAppConfigure).
 */
public class AppConfigurationBean implements Serializable {
}
