/*
 * Wraps a list of beneficiary results with a total record count and a status flag.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Getter
@Setter
@ToString
public class BeneficiaryResultListDto extends BaseDto {
    List<BeneficiaryResultDto> beneficiaryList;
    Integer totalRecords;
    /**
     * Primitive, so it reads false unless set.
     */
    boolean relationshipStatus;
}
