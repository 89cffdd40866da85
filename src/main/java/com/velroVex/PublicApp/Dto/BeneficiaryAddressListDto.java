/*
 * Lombok @Data wrapper around a list of beneficiary addresses.
 */
package com.velroVex.PublicApp.Dto;

import java.util.List;

import lombok.Data;

@Data
public class BeneficiaryAddressListDto extends BaseDto {
	List<BeneficiaryAddressDto> beneficiaryAddressDtoList;
}
