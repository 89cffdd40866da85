/*
 * Adds a list of sub-category DTOs to BaseDto's fields.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HDMasterDto extends BaseDto implements Serializable{
	
	List<HDTicketSubCategoryDto> subCategoryDtoList;
	
}
