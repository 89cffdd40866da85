/*
 * District record linking its parent StateDto and child TalukDto set, with creator, modifier and
 * timestamps.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class DistrictDto extends BaseDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
    String code;
    String name;
    String ldistrictName;
    StateDto stateDto;
    /**
     * New instances are active unless set false.
     */
    boolean status = true;
    Long createdById;
    long createdDate;
    Long modifiedById;
    long modifiedDate;
    /**
     * Starts empty rather than null; HashSet drops taluks that are equal.
     */
    Set<TalukDto> taluks = new HashSet<>();
    
    
   

}
