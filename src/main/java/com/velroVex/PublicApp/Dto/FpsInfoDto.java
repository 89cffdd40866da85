/*
 * Plain data holder, with Lombok @Data generating accessors, equals, hashCode and toString,
 * describing an FPS store's location, hours, contact details and address, with "l"-prefixed fields
 * sitting beside their unprefixed counterparts.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class FpsInfoDto extends BaseDto implements Serializable{

	/**
	 * SERIAL VERSON UID
	 */
	private static final long serialVersionUID = 4802773160211953749L;
	/**
	 * Coordinates are kept as strings, so no numeric range is enforced here.
	 */
	private String latitude;
	private String longitude;
	private String openingTime;
	private String closingTime;
	private String contactNumber;
	private String addressLine1;
	private String addressLine2;
	private String addressLine3;
	private String fpsCode;
	private Long fpsId;
	private String laddressLine1;
	private String districtName;
	private String ldistrictName;
	private String talukName;
	private String ltalukName;
	private String villageName;
	private String lvillageName;
	private String session1;
	private String session2;
	
}
