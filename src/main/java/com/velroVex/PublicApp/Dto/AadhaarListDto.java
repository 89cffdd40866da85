/*
 * Lombok @Data holder for Aadhaar entries and two counts.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class AadhaarListDto extends BaseDto {
	List<AadharDto> aadharList;
	int noOfAadharUpdated;
	int noOfFAmilyMember;
}
