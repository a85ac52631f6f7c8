package com.valvalio.beans;

import java.io.Serializable;

/**
 * 请求服务接口bean
 */
public class HealthFacilityBean implements Serializable {
}
