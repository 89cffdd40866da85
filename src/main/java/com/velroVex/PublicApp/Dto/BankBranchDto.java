/*
 * Bank branch record referencing its district and bank, plus IFSC code, address and contact number
 * as strings.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BankBranchDto  extends BaseDto implements Serializable{
	

	private String address ;
	private DistrictDto districtDto;
	private String name;
	private BankMasterDto bankMasterDto;
	private String id;
	private String ifscCode;
	private String contactNo;

}
