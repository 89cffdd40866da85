package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BeneficiaryMemberDto extends BaseDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String name;
	String lname;
	Long dob;
	String relName;
	String lrelName;
	int currentAge;
	/**
	 * Indexes into FamilyInfoActivity.listBeneficiary; familyHeadPosition is null when no member
	 * is family head.
	 */
	Integer familyHeadPosition;
	int selectedPosition;
}
