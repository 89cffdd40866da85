/*
 * Lombok @Data holder for a complaint ticket: caller details, issue text, sub-category and status
 * ids with names.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class TicketDto extends BaseDto {
	String ticketNo;
	String callerName;
	String callerMobileNo;
	String callerEmailId;
	String issueSummary;
	String issueDescription;
	Long ticketSubCategory;
	String ticketSubCategoryName;
	String ticketCategoryName;
	Long ticketStatus;
	String ticketStatusName;
	String problemReported;
	/**
	 * Epoch milliseconds.
	 */
	Long createdDate;
}
