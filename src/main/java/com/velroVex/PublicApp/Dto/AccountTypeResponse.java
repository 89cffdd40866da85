/*
 * Response carrying a list of bank account types plus an error description and tracking id.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class AccountTypeResponse extends BaseDto implements Serializable {
	private String errorDescription;
	private ArrayList<BankAccountTypeDto> bankAccountTypeDto;
	private String trackId;
}
