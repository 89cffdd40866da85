/*
 * Holds one beneficiary's account number, account flag, error description and member name and id
 * as a serializable Lombok data object.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(includeFieldNames = true)
@EqualsAndHashCode(callSuper=false)
public class beneficiaryBankInframationDtoList extends BaseDto implements Serializable {
	   
	 private String accountNmbr;
	    private String accountFlag;
	    private String errorDescription;	   
	    private String memberName;	   
	    private String lname;
	    private String memberId;
}
