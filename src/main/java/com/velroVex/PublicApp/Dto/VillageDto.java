/*
 * Serializable Lombok @Data holder for a village's id and names.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VillageDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String name;
	String lvillageName;
}
