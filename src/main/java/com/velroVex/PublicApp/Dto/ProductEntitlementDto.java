/*
 * Describes one entitled product with its names, unit and price; the primitive id and price
 * default to zero when unset.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class ProductEntitlementDto {

    private long productId;
    private String productName;
    private String lProductName;
    private String lProductUnit;
    private double productPrice;
    private String productUnit;

}
