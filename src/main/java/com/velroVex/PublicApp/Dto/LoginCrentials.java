/*
 * Holds only a user name, with Lombok @Data generating accessors and equality.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class LoginCrentials {
	String userName;

	
}
