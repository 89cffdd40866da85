package com.velroVex.PublicApp.Dto.enumDto;

//requestType Enum for value with Application data
public enum RequestType {
	/**
	 * Only three verbs are defined, and there is no DELETE constant.
	 */
	GET,
	POST,
	PUT
}
