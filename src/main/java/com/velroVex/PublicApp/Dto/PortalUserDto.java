/*
 * Portal user details: OTP, mobile, device, session id, type, channel and linked beneficiary
 * result.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PortalUserDto extends BaseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	Long id;

	String otp;
	String mobile;
	String deviceNumber;

	/**
	 * A primitive long, so an unset time reads as 0.
	 */
	long createdTime;

	BeneficiaryResultDto beneficiaryResultDto;

	String sessionid;

	String type;

	String channel;

}
