/*
 * Carries one public holiday between layers; Lombok @Data generates its accessors, equality and
 * toString from the fields declared here.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PublicHolidayDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;
    Long id;
    long day;
    long createdBy;
    long createdDate;
    long modifiedBy;
    long modifiedDate;
    Boolean isDeleted;
    String description;
    int year;
	String userId;
	String modifiedUserId;

}
