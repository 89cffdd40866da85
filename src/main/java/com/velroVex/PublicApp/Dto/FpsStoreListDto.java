/*
 * Holds FPSStoreDto entries in a Set, so equal entries are kept once.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class FpsStoreListDto extends BaseDto implements Serializable {
	Set<FPSStoreDto> fpsList;
}
