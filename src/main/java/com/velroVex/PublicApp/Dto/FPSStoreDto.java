/*
 * Serializable Lombok @Data holder for a store's id, code, name, three address lines, contact
 * person and phone.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class FPSStoreDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String code;
	String name;
	String addressLine1;
	String addressLine2;
	String addressLine3;
	String contactPerson;
	String phoneNumber;
}
