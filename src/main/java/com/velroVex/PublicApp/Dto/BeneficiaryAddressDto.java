/*
 * Serializable Lombok @Data holder for a beneficiary's address: owning beneficiary, relation and
 * head names, three address lines with l-prefixed counterparts, district, taluk and village ids
 * and names, and pincode.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BeneficiaryAddressDto extends BaseDto implements Serializable {
	private static final long serialVersionUID = 1L;
	BeneficiaryDto beneficiaryDto;
	String channel;
	String addressType;
	String relation;
	String relationShip;
	String fatherOrSpouseName;
	String familyHeadName;
	String lfamilyHeadName;
	String addressLine1;
	String addressLine2;
	String addressLine3;
	String laddressLine1;
	String laddressLine2;
	String laddressLine3;
	Long districtId;
	Long talukId;
	Long villageId;
	String districtName;
	String talukName;
	String villageName;
	String ldistrictName;
	String ltalukName;
	String lvillageName;
	String pincode;
	/**
	 * "Yes" or "No"; never null in an answer the screens show.
	 */
	String statusYesNo;
}
