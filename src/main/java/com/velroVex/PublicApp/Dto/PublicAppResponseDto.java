/*
 * Bundles the FPS stock, FPS info and entitlement lists; each list stays null until set.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class PublicAppResponseDto extends BaseDto {

    List<FPSStockDto> fpsStockDto;
    List<FpsInfoDto> fpsInfoDto;
    List<EntitlementDto> entitlementDto;

}
