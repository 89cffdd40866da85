/*
 * Request payload for submitting a beneficiary member's bank account details; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BankDetailsSubmitReqDto extends BaseDto implements Serializable {

	private Long bankBranchId;
	private Long bankAccountTypeId;
	private Long bankId;
	private String accountNo;
	private String channel;
	private String mobileNumber;
	private Long beneficiaryMemberId;
	
}
