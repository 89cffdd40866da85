package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 
 * @Description This DTO will act as mapper class for FeedbackList
 */
@Data
public class FeedbackListDto extends BaseDto implements Serializable{
	
	/**
	 * Null until set; FeedbackDto is Serializable, so filled lists serialize too.
	 */
	private List<FeedbackDto> feedbacks;

	

}
