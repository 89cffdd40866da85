/*
 * Lombok @Data holder for login state: authentication flag, session id and user details.
 */
package com.velroVex.PublicApp.Util;

import com.velroVex.PublicApp.Dto.UserDetailDto;

import lombok.Data;

@Data
public class LoginResponce {
	/**
	 * Built when the class loads; every getInstance call returns this one object, so its fields
	 * are shared by all callers.
	 */
	private static final LoginResponce instance = new LoginResponce();

	public static LoginResponce getInstance() {
		return instance;
	}

	/**
	 * Lombok names this boolean's getter isAuthenticationStatus().
	 */
	boolean authenticationStatus;
	String sessionid;
	UserDetailDto userDetailDto;

	
}
