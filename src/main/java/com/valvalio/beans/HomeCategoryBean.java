package com.valvalio.beans;

import java.io.Serializable;

/**
 * 首页分类中的一项；no screen reads any of its fields.
 */
public class HomeCategoryBean implements Serializable {
}
