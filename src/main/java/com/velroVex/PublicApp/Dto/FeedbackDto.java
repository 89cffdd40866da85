package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 
 * @Description This DTO will act as mapper class for Feedback
 */

@Data
public class FeedbackDto extends BaseDto implements Serializable{
	
	/**
	 * SERIAL VERSION UID
	 */
	private static final long serialVersionUID = 1L;

	
	Long Id;
	String name;
	String mobileNumber;
	String emailId;
	String message;
	Long createdTime;
	Long beneficiaryId;
}
