/*
 * Smart card activation record tying a beneficiary to PIN, SMS reference, status and error text;
 * @Data supplies accessors.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class SmartCardActivationDto extends BaseDto implements Serializable {
	private static final long serialVersionUID = 9164914533410716857L;
	Long pin;
	String status;
	Long smsRefId;
	Long createdBy;
	Long modifiedBy;
	Long createdDate;
	Long modifiedDate;
	Long activatedDate;
	String errorDesc;
	String mobileNumber;
	BeneficiaryDto beneficiaryDto;
	String channel;
}
