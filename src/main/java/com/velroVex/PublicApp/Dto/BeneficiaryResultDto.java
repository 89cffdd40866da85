/*
 * Serializable Lombok @Data holder for one family card: card numbers, head and mobile, store code,
 * card types, household counts, five address lines with l-prefixed variants, location ids and
 * names, address record and members.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class BeneficiaryResultDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String ufc;
	String familycardNumber;
	String familyHead;
	String lfamilyHead;
	String familyHeadAadharNumber;
	String mobileNo;
	String fpsCode;
	String aregisterNumber;
	/**
	 * Holds the card type name, e.g. "Rice Card", not a number.
	 */
	String cardTypeId;
	String localCardType;
	String nfsaCardType;
	/**
	 * A Boolean wrapper, so Lombok names its getter getIsActive() and it can be null.
	 */
	Boolean isActive;
	int noOfAdult;
	int noOfChild;
	int noOfCylinder;
	String addressLine1;
	String addressLine2;
	String addressLine3;
	String addressLine4;
	String addressLine5;
	String laddressLine1;
	String laddressLine2;
	String laddressLine3;
	String laddressLine4;
	String laddressLine5;
	String pincode;
	Long districtId;
	Long talukId;
	Long villageId;
	String district;
	String ldistrict;
	String taluk;
	String ltaluk;
	String village;
	String lvillage;
	BeneficiaryAddressDto beneficiaryAddressDto;
	List<BeneficiaryDto> members;
	public String pdfCreationServiceUsername;
	/**
	 * Excluded from the Lombok toString so logging this object leaves the password out, while the
	 * username above is still printed.
	 */
	@ToString.Exclude
	public String pdfCreationServicePassword;
}
