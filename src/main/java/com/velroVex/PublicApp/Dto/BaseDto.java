/*
 * Shared base for the DTOs, adding a status code and application type.
 */
package com.velroVex.PublicApp.Dto;

import com.velroVex.PublicApp.Dto.enumDto.ApplicationType;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseDto implements Serializable {

	int statusCode;
	ApplicationType appType;
	
	
}
