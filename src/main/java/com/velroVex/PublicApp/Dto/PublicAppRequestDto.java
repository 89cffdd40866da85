/*
 * Adds a mobile number to the fields inherited from BaseDto.
 */
package com.velroVex.PublicApp.Dto;

import lombok.Data;

@Data
public class PublicAppRequestDto extends BaseDto {

    String mobileNumber;

}
