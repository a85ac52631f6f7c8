package com.valvalio.beans;

import java.io.Serializable;

/**
 * A province with its cities (getAreas).
 */
public class ProvinceCityLinkBean implements Serializable {
}
