package com.velroVex.PublicApp.Dto;

import android.util.Log;
import android.util.Xml;

import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.Field;

import lombok.Data;

import org.xmlpull.v1.XmlPullParser;

/**
 * The attributes read from an Aadhaar card.
 */
@Data
public class AadhaarSeedingDto implements Serializable {
	private static final long serialVersionUID = 1L;
	String uid;
	String name;
	String gender;
	String co;
	String house;
	String street;
	String lm;
	String loc;
	String vtc;
	String po;
	String dist;
	String subdist;
	String state;
	String pc;

	/**
	 * The record a scanner read from an Aadhaar QR code: the attributes of its XML element, each
	 * into the field of the same name. Text that is not such XML gives a record without uid.
	 */
	public static AadhaarSeedingDto fromQrCode(String qrCode) {
		AadhaarSeedingDto seedingDto = new AadhaarSeedingDto();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(qrCode));
			parser.nextTag();
			for (int i = 0; i < parser.getAttributeCount(); i++)
				for (Field field : AadhaarSeedingDto.class.getDeclaredFields())
					if (field.getName().equals(parser.getAttributeName(i)))
						field.set(seedingDto, parser.getAttributeValue(i));
		} catch (Exception e) {
			Log.e("AadhaarQrCode", e.toString());
		}
		return seedingDto;
	}
}
