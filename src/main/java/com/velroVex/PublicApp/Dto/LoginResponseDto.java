/*
 * Serializable login reply with authentication status, session id, user details, alerts and
 * version-upgrade data.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginResponseDto extends BaseDto implements Serializable {

	boolean authenticationStatus;
	String sessionid;
	UserDetailDto userDetailDto;
	/**
	 * Lombok names the accessors isVersionHigher() and setVersionHigher(), so the field's "is"
	 * prefix is not doubled.
	 */
	boolean isVersionHigher;

	String alertMessage;
	String lalertMessage;
	
	String versionUpgradeUrl;
	int version;

}
