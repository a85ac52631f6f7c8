package com.valvalio.beans;

import java.io.Serializable;

/**
 * 首页专家推荐（getHomeRecommendsExpert）；the feed does not read any of its fields.
 */
public class HomeRecommendsExpertBean implements Serializable {
}
