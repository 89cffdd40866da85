/*
 * Serializable IFSC lookup reply holding the code, a track id, branch details and an error
 * description.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class IfscResponseDto extends BaseDto implements Serializable {

	private String errorDescription;

	private String bankAccountTypeDto;

	private String trackId;

	private String ifscCode;

	private BankBranchDto bankBranchDto;

}
