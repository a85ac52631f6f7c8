package com.valvalio.beans;

import java.io.Serializable;

/**
 * 首页企业推荐中的一家企业；the feed does not read any of its fields.
 */
public class CompanyListBean implements Serializable {
}
