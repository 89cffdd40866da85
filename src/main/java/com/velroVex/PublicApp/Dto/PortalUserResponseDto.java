/*
 * Returns a portal login result (success flag, session and key values, user details, timing
 * values, message or error text), with Lombok-generated accessors.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PortalUserResponseDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;
    boolean authenticationStatus;
    String sessionid;
    UserDetailDto userDetailDto;
    String key;
    long loginDetailsId;
    long serverTime;
    String timezone;
    String message;
    String errorDescription;
    long lastAccessedTime;

}
