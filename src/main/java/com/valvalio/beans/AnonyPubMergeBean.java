/*
 * Pairs one anonymous publish bean with a list of resource-demand beans. The constructor stores
 * both references as passed, and the public fields allow direct reads and reassignment.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 匿名发布和点评者合并的bean
 */
public class AnonyPubMergeBean implements Serializable {
    public AnonymityIssuingPublishBean bean;
    public List<ResourcesDemandBean> beanList;

    public AnonyPubMergeBean(AnonymityIssuingPublishBean bean, List<ResourcesDemandBean> beanList) {
        this.bean = bean;
        this.beanList = beanList;
    }
}
