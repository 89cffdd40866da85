/*
 * Carries public holidays and POS operating calendar entries together in one serializable payload.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HolidayListDto extends BaseDto implements Serializable{

	private static final long serialVersionUID = 1L;
	
	List<PublicHolidayDto> publicHolidayDtoList;
	
	List<POSOperatingCalendarDto> posOperatingCalendarDtoList;

}
