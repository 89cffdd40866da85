/*
 * Serializable Lombok @Data holder for a taluk's id and names.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class TalukDto implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String name;
	String ltalukName;
}
