/*
 * Serializable transfer object for an Aadhaar number with its beneficiary, ration-card and seeding
 * details; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data

public class AadharDto extends BaseDto implements Serializable {
	private static final long serialVersionUID = -4394331782588145939L;
	private Long id;
	private Integer tempId;
	private String aadhaarNum;
	private String name;
	
	private Long beneficiaryID;
	private Long beneficiaryMemberID;
	private int serialNum;
	private String channel;
	private String rationCardNumber;
	private String mobileNumber;
	private Long createdBy;
	Long relationId;
	private AadhaarSeedingDto aadhaarSeedingDto;
	
	BeneficiaryMemberDto beneficiaryMemberDto;
	
	
}
