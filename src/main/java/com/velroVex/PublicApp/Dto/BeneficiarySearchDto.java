/*
 * Holds beneficiary search criteria and paging values. Unlike the other DTOs here, it does not
 * extend BaseDto.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class BeneficiarySearchDto implements Serializable {
    String ufc;
    String mobileNumber;
    Long districtId;
    Long talukId;
    Long villageId;
    String familycardNumber;
    String fpscode;
    String fpsName;
    String beneficiaryName;
    Long beneficiaryId;
    Integer size;
    Integer page;
    Integer totalRecords;
    Long transactionDate;
    /**
     * Month and year are primitive ints, so an unset value reads 0, whereas the boxed fields above
     * read null.
     */
    int month;
    int year;
}
