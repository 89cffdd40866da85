/*
 * Carries a beneficiary photo as raw bytes, together with identifiers and the linked beneficiary
 * and member records. Lombok supplies the accessors, equality and toString.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class BeneficiaryPhotoDto extends BaseDto implements Serializable {
    private static final long serialVersionUID = 1L;
    Long id;
    String mobileNumber;
    BeneficiaryDto beneficiaryDto;
    BeneficiaryMemberDto beneficiaryMemberDto;
    /**
     * Lombok's equals compares this array by its contents.
     */
    private byte[] familyHeadPhoto;
    private String channel;
}
