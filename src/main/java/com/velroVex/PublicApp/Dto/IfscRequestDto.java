/*
 * Wraps a single IFSC code as a serializable request payload.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class IfscRequestDto extends BaseDto implements Serializable{
	
	String ifscCode;

}
