package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class FamilyHeadPhotoDto extends BaseDto {
	Long beneficiaryId;
	/**
	 * The photo as a Base64 string.
	 */
	String familyHeadPhoto;
}
