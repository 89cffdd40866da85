/*
 * Holds one bill line with its quantity, name, cost and unit. The boxed Double fields may be null.
 */
package com.velroVex.PublicApp.Dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Getter
@Setter
@ToString
public class BillItemDto {
    Double quantity;
    String name;
    Double cost;
    String product_unit;
    String lname;
}
