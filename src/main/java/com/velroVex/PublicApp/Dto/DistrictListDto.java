/*
 * Wraps a list of DistrictDto alongside the BaseDto fields.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class DistrictListDto  extends BaseDto{
    
    List<DistrictDto> districtList;
}
