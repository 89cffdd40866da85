/*
 * Bank master entry whose code, name and id are all Strings.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BankMasterDto extends BaseDto  implements Serializable  {

	private String code;
	private String name;
	private String id;
}
