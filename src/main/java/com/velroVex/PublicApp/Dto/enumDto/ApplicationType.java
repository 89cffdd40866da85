package com.velroVex.PublicApp.Dto.enumDto;

//applicationType Enum for value with Application data
public enum ApplicationType{	
	/**
	 * valueOf() is case-sensitive, so KeroseneWholeSaler must keep its exact mixed-case spelling.
	 */
	KeroseneWholeSaler,
	KEROSENE_BUNK,
	RRC,
	FPS,
	GODOWN,
	INSPECTION_DEVICE,
	PUBLIC_APP
}
