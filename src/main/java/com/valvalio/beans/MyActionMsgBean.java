/*
 * Declares an empty Serializable type that has no fields and no methods.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class MyActionMsgBean implements Serializable {

}
