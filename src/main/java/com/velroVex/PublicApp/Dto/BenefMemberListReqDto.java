/*
 * Request carrying only a mobile number, without extending BaseDto.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class BenefMemberListReqDto {

	String mobileNumber;
}
