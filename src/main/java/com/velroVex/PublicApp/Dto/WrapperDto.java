/*
 * Groups collections of product, card type, relationship and give-it-up request DTOs into one
 * serializable object, with Lombok generating accessors and toString.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(includeFieldNames = true)
@EqualsAndHashCode(callSuper=false)
public class WrapperDto extends BaseDto implements Serializable{
	private static final long serialVersionUID = 1L;
	Collection<ProductDto> productDtoList;
	Collection<CardTypeDto> cardTypeDtoList;
	List<RelationshipDto> relationshipDtoList;
	List<GiveItUpRequestDto> giveItUpRequestDtoList;
}
