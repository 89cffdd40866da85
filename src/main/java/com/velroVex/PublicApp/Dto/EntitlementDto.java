/*
 * Holds one entitlement group's entitled and current quantities, its per-product entries, and
 * adult and child counts.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class EntitlementDto {

    private long groupId ;
    private String lgroupName;
    private String groupName;
    private double entitledQuantity;
    private double currentQuantity;
    List<ProductEntitlementDto>productList;
    private  int numOfAdults;
    private  int numOfChilds;
    
    
    
    
    
}
