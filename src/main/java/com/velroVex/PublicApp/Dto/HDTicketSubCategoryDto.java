/*
 * Serializable sub-category record; Lombok @Data supplies accessors and equality, but toString is
 * hand-written.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class HDTicketSubCategoryDto implements Serializable{
	private static final long serialVersionUID = 1L;
	Long id;
	Long categoryId;
	String categoryName;
	String subCategoryName;
	String lsubCategoryName;
	Boolean active;

	/**
	 * Prints only categoryId, subCategoryName and active, omitting id, categoryName and
	 * lsubCategoryName.
	 */
	@Override
	public String toString() {
		return "HDTicketSubCategoryDto [categoryId=" + categoryId + ", subCategoryName=" + subCategoryName
				+ ", active=" + active + "]";
	}

	
	
}
