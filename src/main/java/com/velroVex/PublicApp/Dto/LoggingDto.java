/*
 * Holds one log entry's id, device id, message, error type and timestamp.
 */
package com.velroVex.PublicApp.Dto;

import java.util.Date;

import lombok.Data;

@Data
public class LoggingDto {
	long id;
	String deviceId;
	String logMessage;
	String errorType;
	Date createDate;

	
}
