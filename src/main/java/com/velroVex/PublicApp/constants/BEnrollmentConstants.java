package com.velroVex.PublicApp.constants;

/**
 * BEnrollmentConstants holds constants shared by the enrollment screens.
 */
public class BEnrollmentConstants {
    // Key for passing response data between screens
    public static final String RESPONSE_DATA = "RESPONSE_DATA";
}
