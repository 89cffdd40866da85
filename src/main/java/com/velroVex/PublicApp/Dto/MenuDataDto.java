/*
 * Menu entry holding a name, an lName and a numeric id.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class MenuDataDto {
	String name;
	String lName;
	int id;

	/**
	 * Arguments go in the order name, id, lName.
	 */
	public MenuDataDto(String name, int id, String lName) {
		this.name = name;
		this.id = id;
		this.lName = lName;
	}
}
