/*
 * Lombok-generated bean linking a give-it-up request to a group and channel.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiveItUpRequestDetailDto implements Serializable {
	private Long id;
	private  GiveItUpRequestDto giveItUpRequestDto;
	private String channel;
	private GroupDto groupDto;
	/**
	 * Primitive longs read 0 when never set, while status may be null.
	 */
	private long createdDate;
	private long modifiedDate;
	private Boolean status;

}
