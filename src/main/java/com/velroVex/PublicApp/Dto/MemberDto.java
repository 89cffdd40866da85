/*
 * Label and value pair; Lombok @Data generates its accessors and equality.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class MemberDto {
	String label;
	String value;
}
