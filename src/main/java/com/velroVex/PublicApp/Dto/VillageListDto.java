/*
 * Lombok @Data wrapper around a list of villages.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class VillageListDto extends BaseDto {
	List<VillageDto> villageListDto;
}
