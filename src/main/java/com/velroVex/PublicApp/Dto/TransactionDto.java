/*
 * Lombok @Data holder for one transaction and its bill items.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class TransactionDto {
	String transactionRef;
	/**
	 * Epoch milliseconds; 0 when absent.
	 */
	long transactionDate;
	/**
	 * A Double wrapper, so cost can be null.
	 */
	Double cost;
	List<BillItemDto> items;
}
