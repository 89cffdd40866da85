package com.velroVex.PublicApp.Util;

import com.velroVex.PublicApp.Dto.ProductDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders entitlement products by group name, A to Z, ignoring case; unnamed ones go last.
 */
public class EntitlementSort {

	public List<ProductDto> arrayListSort(List<ProductDto> productList) {
		List<ProductDto> sorted = new ArrayList<ProductDto>(productList);
		Collections.sort(sorted, new Comparator<ProductDto>() {
			@Override
			public int compare(ProductDto first, ProductDto second) {
				return CategorySort.compareNames(first.getGroupName(), second.getGroupName());
			}
		});
		return sorted;
	}
}
