package com.velroVex.PublicApp.Util;

import com.velroVex.PublicApp.Dto.HDTicketSubCategoryDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders complaint sub-categories by name, A to Z, ignoring case; unnamed ones go last.
 */
public class CategorySort {

	public List<HDTicketSubCategoryDto> arrayListSort(List<HDTicketSubCategoryDto> categoryList) {
		List<HDTicketSubCategoryDto> sorted = new ArrayList<HDTicketSubCategoryDto>(categoryList);
		Collections.sort(sorted, new Comparator<HDTicketSubCategoryDto>() {
			@Override
			public int compare(HDTicketSubCategoryDto first, HDTicketSubCategoryDto second) {
				return compareNames(first.getSubCategoryName(), second.getSubCategoryName());
			}
		});
		return sorted;
	}

	/** Case-insensitive order of two names, with null after any name. */
	static int compareNames(String first, String second) {
		if (first == null || second == null)
			return first == null ? (second == null ? 0 : 1) : -1;
		return first.compareToIgnoreCase(second);
	}
}
