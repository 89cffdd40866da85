/*
 * Lombok @Data ticket search criteria holding just a mobile number.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class TicketSerachDto {
	String mobileNumber;
}
