/*
 * Lombok @Data holder for one product's current quantity and unit.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class FPSStockDto {
	String productName;
	String localProductName;
	Double currentQty;
	String productUnit;
	String localProductUnit;
}
