/*
 * Login request carrying credentials, device and mobile identifiers, app type, app version and OS
 * version.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class LoginDto {
	String userName;
	String password;
	String deviceId;
	String mobileNumber;
	String deviceNumber;
	String applicationType;
	int currentPublicAppVersion;
	int osVersion;

}
