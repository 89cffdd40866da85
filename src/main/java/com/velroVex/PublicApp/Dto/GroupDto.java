/*
 * Serializable group record whose Lombok @Data accessors, equality and toString carry audit
 * fields, product references and quantity figures.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class GroupDto implements Serializable {
	Long id;
	Long createdBy;
	long createdDate;
	Long modifiedBy;
	long modifiedDate;
	String name;
	String lgroupName;
	ProductDto productsDto;
	/**
	 * Starts as an empty set, whereas productDto stays null until set.
	 */
	Set<ProductDto> products = new HashSet<ProductDto>();
	private Set<ProductDto> productDto;
	Boolean isDeleted;
	String productUnit;
	String lproductUnit;
	Double allotedQty;
	Double alreadyIssuedQty;
	Double currentIssuedQty;
	String issueDescription;
}
