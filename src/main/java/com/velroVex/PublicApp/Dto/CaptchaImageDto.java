/*
 * Carries a captcha image with its expected answer, the target mobile number, created and expiry
 * times, channel, and an invalid-attempt limit.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CaptchaImageDto extends BaseDto implements Serializable{

	private static final long serialVersionUID = 1L;
	String isAppId;
    Long id ;
    String captchaImage;
    String captcha;
    String mobileNumber;
    Long createdDate;
    Long expireDate;
    String channel;
    String applicationType;
    Integer invalidOtpAttemptLimit;
    
    
}
