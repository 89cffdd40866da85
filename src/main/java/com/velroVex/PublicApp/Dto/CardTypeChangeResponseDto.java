/*
 * Response payload adding only an error description to the fields inherited from BaseDto.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CardTypeChangeResponseDto extends  BaseDto implements Serializable{
	
    String errorDescription;
}
