/*
 * Lombok @Data holder for beneficiary registration: mobile number, store, card type, household
 * counts, location, member Aadhaar numbers and the scanned Aadhaar record.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class BenefRegReqDto extends BaseDto {
	String mobNum;
	String oldRationCardNum;
	String fpsCode;
	Long fpsId;
	Integer aregNumber;
	/**
	 * A primitive char, so an unset card type is the zero char, not null.
	 */
	char cardType;
	String cardTypeDescription;
	int numOfAdults;
	int numOfChild;
	int numOfCylinder;
	String familyHeadAadharNumber;
	String district;
	String taluk;
	String village;
	int familyMembers;
	List<String> memberAadhaarNumber;
	AadhaarSeedingDto aadhaarSeedingDto;
	/**
	 * "ACTIVE" or "INACTIVE" in the answer to /beneficiary/checkmobile.
	 */
	String status;
	String errorMessage;
}
