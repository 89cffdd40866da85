package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class LoginResponceTemp {
	/**
	 * Lombok names this boolean's getter isAuthenticationStatus().
	 */
	boolean authenticationStatus;
	String sessionid;
	UserDetailDto userDetailDto;

	
}
