/*
 * Holds one product's group, names, unit and quantities; the boxed numeric fields stay null when
 * unset, unlike the primitive groupId.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductDto implements Serializable {

    Long id;
    private long groupId;
    private String groupName;
    private String lgroupName;

	String productname;
    String unit;
    Double quantity;
    Double balanceQuantity;
    Integer noOfAdults;
    Integer noOfChildren;
    String lproductName;
    String lproductUnit;
    boolean flag;
}
