/*
 * Lombok @Data wrapper around a list of transactions.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class TransactionListDto extends BaseDto {
	List<TransactionDto> list;
}
