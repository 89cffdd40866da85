package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class VersionUpgradeDto extends BaseDto {
	/**
	 * The newest versionCode, and where its APK is found.
	 */
	int version;
	String location;
}
