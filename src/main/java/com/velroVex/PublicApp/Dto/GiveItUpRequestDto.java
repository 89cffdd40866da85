/*
 * Serializable Lombok @Data holder for a give-it-up request: reference, beneficiary, channel,
 * period, forever flag and detail rows.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiveItUpRequestDto extends BaseDto implements Serializable {
	private static final long serialVersionUID = 1L;
	String referenceNo;
	BeneficiaryDto beneficiaryDto;
	String channel;
	/**
	 * Epoch milliseconds; endDate is null when forever is true.
	 */
	Long startDate;
	Long endDate;
	Boolean forever;
	/**
	 * Primitives, so unset values read as false and 0 rather than null.
	 */
	boolean revokeStatus;
	long createdDate;
	List<GiveItUpRequestDetailDto> giveItUpRequestDetailDtoList;
}
