/*
 * Has the same fields as BeneficiaryPhotoDto, except that the photo is a String rather than a byte
 * array. Equality ignores BaseDto fields.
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
public class BeneficiaryPhotoDto_Receive extends BaseDto implements Serializable {
    private static final long serialVersionUID = 1L;
    Long id;
    String mobileNumber;
    BeneficiaryDto beneficiaryDto;
    BeneficiaryMemberDto beneficiaryMemberDto;
    String familyHeadPhoto;
    private String channel;
}
