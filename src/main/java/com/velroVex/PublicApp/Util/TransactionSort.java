package com.velroVex.PublicApp.Util;

import com.velroVex.PublicApp.Dto.BillItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the items of a bill by product name, A to Z, ignoring case; unnamed ones go last.
 */
public class TransactionSort {

	public List<BillItemDto> arrayListSort(List<BillItemDto> itemList) {
		List<BillItemDto> sorted = new ArrayList<BillItemDto>(itemList);
		Collections.sort(sorted, new Comparator<BillItemDto>() {
			@Override
			public int compare(BillItemDto first, BillItemDto second) {
				return CategorySort.compareNames(first.getName(), second.getName());
			}
		});
		return sorted;
	}
}
