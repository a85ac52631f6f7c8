package com.valvalio.beans;

import java.io.Serializable;

/**
 * The newest version of the app (checkAppVersion).
 */
public class CheckVersionBean implements Serializable {
}
