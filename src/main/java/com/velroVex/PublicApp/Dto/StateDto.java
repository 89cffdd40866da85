/*
 * State record holding its districts and audit fields; Lombok generates accessors, toString and
 * equality over fields declared here.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class StateDto extends BaseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	Long id;
	String name;
	String code;
	/**
	 * New instances start true until a setter changes it.
	 */
	boolean status = true;
	Long createdById;
	long createdDate;
	public Long modifiedById;
	long modifiedDate;
	Set<DistrictDto> districts;
}
