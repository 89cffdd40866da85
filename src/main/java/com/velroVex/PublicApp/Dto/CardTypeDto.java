/*
 * Serializable card type record; Lombok @Data generates accessors, equals and hashCode over all
 * its fields.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CardTypeDto implements Serializable {
	private static final long serialVersionUID = 1L;
	long id;
    char type;
    String description;
    String ldescription;
    boolean status;
    long cardTypeCode;
}
