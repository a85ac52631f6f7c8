/*
 * Wraps a list of BusinessCardBean.ProductBean entries, the type with String ids, in a
 * Serializable holder with a plain getter and setter.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class CompanyProductBean  implements Serializable{

    private List<BusinessCardBean.ProductBean> product;

    public List<BusinessCardBean.ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<BusinessCardBean.ProductBean> product) {
        this.product = product;
    }
}
