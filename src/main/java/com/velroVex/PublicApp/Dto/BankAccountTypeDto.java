/*
 * One bank account type record, with its id, audit dates and users all held as strings.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BankAccountTypeDto extends BaseDto implements Serializable {
	private String createdDate;	
	private String createdBy;
	private String accountType;
	private String modifiedDate;
	private String modifiedBy;
	private String id;
}
