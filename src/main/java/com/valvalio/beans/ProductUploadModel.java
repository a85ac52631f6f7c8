package com.valvalio.beans;

/**
 * A product or service as sent in updateCustomerProducts' JSON list; productUrl is the key of the
 * uploaded image.
 */
public class ProductUploadModel {
    /**
     * Field names are the JSON keys of the list sent to updateCustomerProducts; renaming one
     * changes what the server receives.
     */
    private String productId;
    private String productDesc;
    private String productName;
    private String productUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
