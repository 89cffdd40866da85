/*
 * Lombok @Data wrapper around a list of taluks.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class TalukListDto extends BaseDto {
	List<TalukDto> talukListDto;
}
