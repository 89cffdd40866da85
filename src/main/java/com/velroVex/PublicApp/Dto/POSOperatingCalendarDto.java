/*
 * Operating calendar for one entity that marks which weekdays are holidays and carries audit
 * fields.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class POSOperatingCalendarDto extends BaseDto implements Serializable {

	private static final long serialVersionUID = 1277672835814750746L;

	Long id;

	Long createdBy;

	/**
	 * A primitive long, so an unset date reads as 0, while the Long audit ids and Boolean flags
	 * can be null.
	 */
	long createdDate;

	Long modifiedBy;

	long modifiedDate;

	String applicationType;

	Long entityId;

	Boolean isMonHoliday;

	Boolean isTueHoliday;

	Boolean isWedHoliday;

	Boolean isThuHoliday;

	Boolean isFriHoliday;

	Boolean isSatHoliday;

	Boolean isSunHoliday;

	String week;

	String entityGeneratedCode;

	Long talukId;

}
