/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class ActionPubSearchBean implements Serializable{
}
