/*
 * Serializable Lombok @Data class with no fields besides serialVersionUID.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BeneficiaryChangeRequestUploadedFileDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
