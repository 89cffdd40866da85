/*
 * Lombok @Data wrapper for tickets with count and totalRecords figures.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class TicketListDto extends BaseDto {
	List<TicketDto> ticketDtos;
	int count;
	int totalRecords;
}
