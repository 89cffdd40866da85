/*
 * Response holding an error description and a list of beneficiary bank entries, plus the inherited
 * status code and application type.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class BenefMemberListRespDto extends BaseDto implements Serializable {

	private String errorDescription;
	ArrayList<beneficiaryBankInframationDtoList> beneficiaryBankInframationDtoList;
	

}
