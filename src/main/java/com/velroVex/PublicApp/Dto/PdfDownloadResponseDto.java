/*
 * Carries a PDF download result as a string in inputStream, plus an errorDescription.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PdfDownloadResponseDto extends BaseDto implements Serializable {

	/**
	 * Lombok generates no getter or setter for inputStream because these are declared.
	 */
	public String getInputStream() {
		return inputStream;
	}

	public void setInputStream(String inputStream) {
		this.inputStream = inputStream;
	}

	String errorDescription;

	public String inputStream;
}
