package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BeneficiaryDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String mobileNumber;
	String name;
	String localName;
	String relations;
	String lrelations;
	/**
	 * Epoch milliseconds.
	 */
	Long dob;
	Integer age;
	char gender;
	String uid;
	boolean active;
	CardTypeDto cardTypeDto;
	/**
	 * Selection state of the member's row on the remove-member screen.
	 */
	boolean checked;
}
