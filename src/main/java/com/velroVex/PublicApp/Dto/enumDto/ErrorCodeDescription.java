/*
 * Maps each named error case to an integer code, an English message and a Tamil message, all fixed
 * when the enum class initializes through its constructor. Callers either use a constant directly
 * and read its three values through the getters, or pass a bare code and a language tag to the
 * static getDescription. That method scans the constants in declaration order and returns the
 * first match's text. Codes are not unique across constants, so for a shared code the order of
 * declaration decides which message the lookup yields. Reading a constant directly is unaffected
 * by this.
 */
package com.velroVex.PublicApp.Dto.enumDto;

/**
 * Each constant's ordinal follows its place in this list, and values() returns the constants in
 * the same order, which is the order getDescription searches. Moving a constant above another that
 * has the same code changes which text a code lookup returns.
 */
public enum ErrorCodeDescription {

	// General Error Codes and Description

	UNAUTHORIZED_USER(1000, "Access Denied", " அணுகல் மறுக்கப்பட்டது  "), LOGIN_VALIDTE(1002,
			"Incorrect UserName or Password", "  தவறான பயனர் பெயர் அல்லது கடவுச்சொல்"), INVALID_PARAMETER(3001,
					"invalid parameter",
					"   தவறான அளவுரு   "), INVALID_PARAMETER_FORMAT(3002, "invalid parameter format",
							"  தவறான அளவுரு வடிவம்  "), DB_ERROR(4000, "Generic error",
									"பொதுவான  பிழை"), MISSING_PARAMETER(
											9001, "MISSING_PARAMETER",
											"தவறிய அளவுரு     "), MISSING_PARAMETER_ERROR(2001, "Input error",
													"உள்ளீடு பிழை "), ERROR_GENERIC(10000,
															"Internal Error. Please try again",
															"உள்ளீட்டு பிழை. மீண்டும் முயற்சிக்கவும்"),

	/**
	 * Codes 103 to 106 here are reused by the QR and device block further down, as is 101. Because
	 * these constants come first, getDescription for 101 returns "Card Not present" rather than
	 * "QR Code not present", and 105 returns "Device inactive".
	 */
	ERROR_CARD_NOTPRESENT(101, "Card Not present",
			" அட்டை இல்லை"), ERROR_BENEFICIARY_EXCEEDEDALLOTMENT(103,
					"Beneficiary exceeded entitlement",
					"பயனாளியின் ஒதுக்கீடு அளவு மீறப்பட்டுவிட்டது"), ERROR_BENEFICIARY_INVALID(104,
							"Beneficiary information is not available",
							"பயனாளி விவரங்கள் இல்லை"), ERROR_DEVICE_INACTIVE(105, "Device inactive",
									"சாதனம் செயலற்ற நிலையில் உள்ளது"), ERROR_FPSSTORE_INVALID(106,
											"FPS Store inactive",
											"நியாய விலை கடை செயலற்ற நிலையில் உள்ளது"),

	/**
	 * FPS_DEVICE_ID claims 202 before ERROR_DEVICE_INVALID and ERROR_BENEFICIARY_ACTIVE, so a
	 * lookup of 202 yields "Device ID null". The 3xx codes are not listed in numeric order (308
	 * and 310 precede 303). The lookup compares codes only for equality, so their order matters
	 * only where a code repeats.
	 */
	FPS_DEVICE_ID(202, "Device ID null",
			"சாதன எண்  இல்லை"), ERROR_NOT_Null_StateUser(302, "Not Null State name cannot be null",
					"மாநிலத்தின் பெயர் இல்லை"), ERROR_NO_AlphaNumerics_StateName(308,
							"State name should not be alphanumeric",
							"மாநில பெயரில் எண்கள் உள்ளது"), ERROR_NO_Numeric_StateName(310,
									"State name should not be numeric",
									"மாநில பெயரில் எண்கள் உள்ளது"), ERROR_NOT_Null_StateId(303,
											"Not Null State Id.Id cannot be null",
											"மாநிலத்தின் ஐடி இல்லை"), ERROR_NOT_NULL_StateCode(304,
													"Not Null State Code.StateCode cannot be null",
													"மாநிலத்தின் குறியீடு இல்லை"), ERROR_NOT_NUll_GodownId(401,
															"Not Null Godown Id.Godown Id cannot be null",
															"கிடங்கின் ஐடி இல்லை"), ERROR_NOT_NUll_GodownCode(
																	402,
																	"Not Null Godown Code.Godown Code cannot be null",
																	"கிடங்கின் குறியீடு இல்லை"), ERROR_NOT_Null_GodownName(
																			403,
																			"Not Null Godown Name.Godown Name cannot be null",
																			"கிடங்கின் பெயர் இல்லை"), ERROR_NOT_Null_ProuctName(
																					404,
																					"Not Null Product Name. Product Name cannot be null",
																					"பொருளின் பெயர் இல்லை"),

	/**
	 * ERROR_NOT_Null_ProuctName, just above, holds 404, which ResourceNotFound repeats later. This
	 * run continues at 405 and skips 409, which AccountAlreadyExists uses further down.
	 */
	ERROR_NOT_Null_ProductId(405, "Not Null Product Id. Product Id cannot be null",
			"பொருளின் ஐடி இல்லை"), ERROR_NOT_Null_ProductCode(406, "Not Null Product Code.Product Code cannot null",
					"பொருளின் குறியீடு இல்லை"), ERROR_NOT_Null_District(407, "Given District ID is null",
							"மாவட்ட ஐடி இல்லை"), ERROR_NOT_Null_DistrictDuplicate(408,
									"Given District ID is already exist",
									"மாவட்ட ஐடி ஏற்கனவே உள்ளது"), ERROR_NOT_Null_UFC(410,
											"UFC code is null in Beneficiary",
											"பயனாளிக்கான தனி குறியீட்டு எண் இல்லை"), ERROR_NOT_Null_BillData(411,
													"Data not found for Bill",
													"பில் விவரங்கள் இல்லை"), ERROR_NOT_Null_ProdcutData(412,
															"Data not found for Product",
															"பொருட்கள் விவரங்கள் தவறு"), ERROR_NOT_Null_BeneficiaryData(
																	413,
																	"Data not found for Beneficiary",
																	"பயனாளி விவரங்கள் இல்லை"),

	/**
	 * The "Data not found" constants continue sequentially from 414 to 420. Each pairs an English
	 * sentence with a Tamil one, and the language argument of getDescription chooses between them.
	 */
	ERROR_NOT_Null_AllotmentData(414, "Data not found for Allotment",
			"ஒதுக்கீட்டு விவரங்கள் இல்லை"), ERROR_NOT_Null_CardTypeData(415, "Data not found for CardType",
					"அட்டை வகை  தவறு"), ERROR_NOT_Null_AllotmentMappingData(416,
							"Data not found for Allotment Mapping",
							"ஒதுக்கீட்டு விவரங்கள் இல்லை"), ERROR_NOT_Null_AgeGroupData(417,
									"Data not found for AgeGroup",
									"இந்த வயது பிரிவில் இல்லை"), ERROR_NOT_Null_UserDetailData(418,
											"Data not found for UserDetail",
											"பயனாளி விவரங்கள் இல்லை"), ERROR_NOT_Null_FpsStoreData(419,
													"Data not found for FPS Store",
													"நியாய விலை கடை  விவரங்கள் இல்லை"), ERROR_NOT_Null_TransactionData(
															420, "Data not found for Transaction",
															"பரிவர்த்தனை விவரங்கள் இல்லை"),

	/**
	 * Both ERROR_NOT_Null_GodownFPSStoc and ERROR_NOT_Null_VersionUpGrade carry 423.
	 * getDescription("en", 423) therefore returns "FPS Stock is null", and the version-duplicate
	 * text is reachable only through the constant itself.
	 */
	ERROR_NOT_Null_FPSStockInwardData(421, "Data not found for GodownStockOutward",
			"கிடங்கு பொருள் வெளியீடு விவரங்கள் இல்லை"), ERROR_NOT_Null_GodownStockRequestData(422,
					"Given Request is Null", "உள்ளீடு பிழை "), ERROR_NOT_Null_GodownFPSStoc(423,
							"FPS Stock is null", "கடையில் பொருள்கள் இல்லை"), ERROR_NOT_Null_VersionUpGrade(423,
									"Duplicate Entry of Version",
									"பதிப்பு விவரம் ஏற்கனவே உள்ளிடப்பட்டுவிட்டது"), ERROR_NOT_Null_VersionUpGradeData(
											424, "Data not found for version Upgrade",
											"பதிப்பு மேம்படுத்தும்விவரம் இல்லை"),

	/**
	 * Codes 425 to 430 follow on from the previous block without gaps.
	 */
	ERROR_NOT_Null_FpsStockData(425, "Data not found for FPS Stock",
			"கடையில் பொருள் அளவு விவரங்கள் இல்லை"), ERROR_NOT_Null_GodownStockOutwardData(426,
					"Data not found in GodownStockOutward",
					"கிடங்கு பொருள் வெளியீடு விவரங்கள் இல்லை"), ERROR_NOT_Null_GodownStockData(427,
							"Data not found in GodownStock", "கிடங்கு அளவு விவரங்கள் இல்லை"), ERROR_UFC_NOT_AVAILABLE(
									428, "UFC is not Available in Database",
									"இந்த குறியீடு நினைவத்தில் இல்லை"), ERROR_RMN_NOT_AVAILABLE(429,
											"RMN is not Available in Database",
											"அலைபேசி  எண்  தரவுத்தளத்தில் இல்லை"), ERROR_INVALID_TICKET(430,
													"Ticket No is not Available in Database",
													"டிக்கெட் எண்  தரவுத்தளத்தில் இல்லை"),

	/**
	 * This constant holds 443 ahead of ERROR_MESSAGE_SEND, so a code lookup of 443 returns "Mobile
	 * Number Is Not Registered", never the notification-server message.
	 */
	ERROR_MOBILE_NOT_REGISTERED(443, "Mobile Number Is Not Registered", "மொபைல் எண் பதிவு இல்லை"),

	/**
	 * The Tamil text here states, like the English text, that the smart card was not found.
	 */
	ERROR_SMT_CARD_NOT_FOUND(31031, "Smart card not found", "ஸ்மார்ட் அட்டை இல்லை"),
	/**
	 * The smart-card codes are declared 31031, 31029, 31030. The numeric order is irrelevant
	 * because each of these codes appears once.
	 */
	ERROR_SMT_CARD_RECD_NOT_FOUND(31029, "Smartcard record not generated",
			"ஸ்மார்ட் அட்டை பதிவு உருவாக்கப்படவில்லை"),
	ERROR_SMT_CARD_ALREADY_ACTV(31030, "Smartcard already activated",
			"தங்களது ஸ்மார்ட் அட்டை ஏற்கனவே செயல்படுத்தப்பட்டுவிட்டத"),

	/**
	 * It shares 10000 with the earlier ERROR_GENERIC, and its Tamil text differs from that
	 * constant's. getDescription("ta", 10000) therefore returns ERROR_GENERIC's Tamil, and this
	 * constant's text is reached only through its getters.
	 */
	ERROR_INTERNAL_ERROR(10000, "Internal Error. Please try again",
			"உள்ளீடு பிழை .மீண்டும் முயற்சிக்கவும்"),
	/**
	 * Its English text matches ERROR_MOBILE_NOT_REGISTERED, but its code 472 is its own, so a
	 * lookup of 472 lands here.
	 */
	ERROR_CARD_NOT_REGISTERED(472, "Mobile Number Is Not Registered",
			"மொபைல் எண் பதிவு செய்யப்படவில்லை"),

	ERROR_NONADMIN_USER(201, "Invalid request. Please login with Admin credentials",
			"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0b95\u0bc7\u0bbe\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc8. \u0ba8\u0bbf\u0bb0\u0bcd\u0bb5\u0bbe\u0b95\u0b9a\u0bcd \u0b9a\u0bbe\u0ba9\u0bcd\u0bb1\u0bc1\u0b95\u0bb3\u0bc8 \u0b95\u0bc6\u0bbe\u0ba3\u0bcd\u0b9f\u0bc1 \u0b89\u0bb3\u0bcd\u0ba8\u0bc1\u0bb4\u0bc8\u0baf\u0bb5\u0bc1\u0bae\u0bcd"), ERROR_DEVICE_INVALID(202, "Invalid device",
					"தவறான சாதனம்"), ERROR_CAPTCHA_ID_INVALID(41009, "Please enter valid captcha",
							"தயவுசெய்து சரியான கேப்ட்சா உள்ளிடவும்"), ERROR_INVALID_FPS_CODE(301,
									"There is no FPS present for this data",
									"நியாய விலை கடை இல்லை"), ERROR_DB(501, "Unable to connect to database",
											"தரவு தளத்துடன் தொடர்பு கொள்ள இயலவில்லை"),

	/**
	 * Only 102 in this group is unique. 101 and 103 resolve to the earlier card and beneficiary
	 * constants, so these two are reachable by name only.
	 */
	ERROR_QRCODE_NOTPRESENT(101, "QR Code not present",
			"க்யூஆர் குறியீடு இல்லை"), ERROR_FPSBENEFICIARY_MISMATCH(102, "Entitlement mismatch",
					"ஒதுக்கீடு தவறாக உள்ளது"), ERROR_ENTITLEMENT_MISMATCH(103, "Entitlement mismatch",
							"ஒதுக்கீடு தவறாக உள்ளது"),
	/**
	 * Codes 104 to 106 repeat the earlier block, and the lookup picks the earlier entries. 107 and
	 * 108 appear only here.
	 */
	ERROR_QRCODE_BLOCKED(104, "QR Card Blocked",
			"க்யூஆர் குறியீடு முடக்கப்பட்டுள்ளது"), ERROR_DEVICE_BLOCKED(105,
					"Device is Blocked/Inactive .Please contact helpdesk ",
					"சாதனம் உபயோகத்தில் இல்லை"), ERROR_FPSSTORE_INACTIVE(106, "FPS Store Blocked/Inactive",
							"நியாய விலை கடை  உபயோகத்தில் இல்லை "), ERROR_NO_STOCK(107,
									"Stock Not available ( Negative Stock Disabled)",
									"பொருட்களின் கையிருப்பு  கிடைக்கவில்லை "), ERROR_ENTITLEMENT_EMPTY(108,
											"Entitlement not available",
											"பயனாளியின்  விவரங்கள் இல்லை "),

	/**
	 * The sequence skips 110. Looking up 110 finds no constant and returns null.
	 */
	ERROR_OTP_INVALID(109, "OTP expired",
			"OTP நேரம் முடிவடைந்தது"), ERROR_NO_RMN(111, "RMN Not registered in FPS.Please contact helpdesk to register RMN",
					"அலைபேசி எண் பதிவு செய்யப்படவில்லை. உதவி மையத்தை அணுகவும்"), ERROR_STOCK_NOTAVAILABLE(112,
							"Stock Not available", " கையிருப்பு  கிடைக்கவில்லை "),

	/**
	 * Codes 113 to 115 close this range, and each is used once.
	 */
	ERROR_BENEFICIARYMEMBERS_NOTFOUND(113, "Beneficiary family details not found.",
			"பயனாளர் குடும்ப விவரங்கள் இல்லை"), ERROR_INVALID_UPDATSTOCKREQUEST(114,
					"Invalid update stock request.",
					"தவறான மேம்படுத்துதல் கோரிக்கை"), ERROR_FPSSTOCK_NOTAVAILABLE(115,
							"No valid FPSStock for update", "கடையில் பொருள்கள் இல்லை"),

	// Beneficiary Register

	ERROR_MOBILEPHONE_REQUIRED(201, "Mobile Number is mandatory for beneficiary registration",
			"பயனாளியை பதிவு செய்ய அலைபேசி எண் அவசியம்"), ERROR_BENEFICIARY_ACTIVE(202,
					"Your ration card number is already activated ",
					"குடும்ப அட்டை எண் ஏற்கனவே  செயல்படுத்தபட்டுவிட்டது"), ERROR_MOBILE_REGISTERED(203,
							"Mobile number is already registered to another beneficiary",
							"அலைபேசி எண் மற்றோர் பயனாளிக்கு பதிவு செய்யப்பட்டு உள்ளது"), ERROR_OLDCARD_AVAILABLE(
									204, "Old card details already available",
									"பழைய அட்டை விவரங்கள் ஏற்கனவே உள்ளது"),

	/**
	 * 1002 collides with LOGIN_VALIDTE, which is declared first. ERROR_MOBILENO_INPUT_EMPTY is the
	 * first constant with 1007, which matters for the next group.
	 */
	ERROR_INVALID_REQUEST(1002, "Input request is invalid",
			"உள்ளீட்டு விவரங்கள் தவறு"), ERROR_BILL_INPUT_EMPTY(1003, "Bill details is empty",
					"பில் விவரங்கள் இல்லை"), ERROR_BILLITEM_INPUT_INVALID(1004, "Bill item details is invalid",
							"பில் உருப்படி தவறு"), ERROR_QRINPUT_EMPTY(1005, "QR Code in input is invalid",
									"க்யூஆர் குறியீடு உள்ளீடு  தவறானது"), ERROR_DEVICEID_INPUT_EMPTY(1006,
											"Device id input is invalid",
											"சாதன எண் தவறு"), ERROR_MOBILENO_INPUT_EMPTY(1007,
													"Mobile Number input is invalid",
													"அலைபேசி எண் தவறு"),

	/**
	 * All three constants here reuse 1007. getDescription("en", 1007) returns "Mobile Number input
	 * is invalid" whether the failing input was the old card, the card type or the cylinder
	 * number.
	 */
	ERROR_OLDCARDNO_INPUT_EMPTY(1007, "Old card number input is invalid",
			"பழைய அட்டை விவரங்கள் தவறு"), ERROR_CARDTYPE_INPUT_EMPTY(1007, "Card type  input is invalid",
					"அட்டை வகை உள்ளீடு தவறு"), ERROR_CYLINDER_INPUT_EMPTY(1007, "Cylinder number input is invalid",
							"சிலிண்டர் எண் தவறு"),

	/**
	 * 6000 appears again on ERROR_UPDATE_MOBILE. Since this constant comes first, the village-code
	 * message is what a lookup of 6000 returns.
	 */
	ERROR_VILLAGECODE_MUST_BE_STRING(6000, "villagecode must be in String", "கிராமத்தின் குறியீடு சரம் இருக்க வேண்டும்"),
	/**
	 * The English text, including its trailing space, is returned exactly as stored.
	 */
	ERROR_DISTRICTCODE_DUPLUCATED(6011, "The District code already present please ",
			"மாவட்ட  குறியீடு ஏற்கனவே தேர்வு செயப்பட்டுவிட்டது"),

	// District Validation Messages
	ERROR_DISTRICTNAME(6001, "District name between 2 and 45 characters, start with an alphabet, and may contain only alphabet, space",
			"மாவட்ட பெயர் 2 முதல் 45 எழுத்தில் மட்டும் இருக்க வேண்டும்"),

	// SMS Service Error Codes

	ERROR_SMSSERVICE_UNAVAILABLE(5001, "Please try again Later", "மீண்டும் முயற்சிக்கவும் "),

	/**
	 * 5000 and the 5001 above are separate codes with distinct texts.
	 */
	ERROR__TRY_AGAIN(5000, "Try again", "மீண்டும் முயற்சி செய்க"),

	// Category Error Code
	ERROR_CATEGORY_NAME_PRESENT(431, "Category Name Already Exist in Database",
			"வகை பெயர் முன்பே தரவுதலத்தில் இருக்கின்றது"),
	// SubCategory Error Code
	ERROR_SUBCATEGORY_NAME_PRESENT(432, "Sub Category Name Already Exist in Database",
			"துணை வகை பெயர் முன்பே தரவுதலத்தில் இருக்கின்றது"),
	/**
	 * Codes 431 to 435 are spread across several commented sections but stay sequential.
	 */
	ERROR_TICKET_CATEGORY_ID_NULL(433, "Ticket Category id canot be Null", "டிக்கெட் வகை எண்  இல்லை"),
	// pattern Validation
	ERROR_INVALIDFORMAT(434, "In valid format for name", "தவறான அளவுரு வடிவம்  பெயர்"),
	// User Error Code
	ERROR_USER_ID_EXIST(435, "User id is already available in database",
			"பயணர்  பெயர் முன்பே தரவுதலத்தில் இருக்கின்றது"),

	/**
	 * ERROR_CARDTYPE_NOT_AVAILABLE (131) stores the same two texts as ERROR_REGREQ_NOT_AVAILABLE
	 * (130). Callers therefore see identical wording for two different codes. Code 132 is unused.
	 */
	ERROR_REGREQ_NOT_AVAILABLE(130, "Request not available for rationcardnumber",
			"குடும்ப அட்டை எண்  விண்ணப்பம்  கிடைக்கவில்லை"), ERROR_CARDTYPE_NOT_AVAILABLE(131,
					"Request not available for rationcardnumber",
					"குடும்ப அட்டை எண்  விண்ணப்பம்  கிடைக்கவில்லை"), ERROR_MOBILE_AVAILABLE(133,
							"Request with mobile number already available",
							"அலைபேசி எண் விண்ணப்பம் ஏற்கனவே கிடைககப்பெற்றுள்ளது"), ERROR_TICKET_NOT_FOUND(134,
									"The ticket not found", "டிக்கெட் இல்லை"), ERROR_INVALID_DATA(135,
											"Please provide valid inputs",
											"ஏற்கத்தக்க உள்ளிடு வழங்கவும் "),

	/**
	 * 404 was already taken by ERROR_NOT_Null_ProuctName. getDescription("en", 404) returns "Not
	 * Null Product Name. Product Name cannot be null", and this text is available only through the
	 * constant.
	 */
	ResourceNotFound(404, "The specified resource does not exist.", "குறிப்பிட்ட மூலதனம்  இல்லை"),
	AccountAlreadyExists(409, "The specified account already exists.",
			"குறிப்பிடப்பட்ட  கணக்கு ஏற்கனவே உள்ளது"),
	/**
	 * Like other escaped literals, this Tamil text becomes ordinary characters at compile time.
	 * 9999 appears on no other constant.
	 */
	DBException(9999, "Technical Failure. Please contact PDS Admin",
			"\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd\u0ba8\u0bc1\u0b9f\u0bcd\u0baa \u0ba4\u0bc7\u0bbe\u0bb2\u0bcd\u0bb5\u0bbf. \u0ba4\u0bc6\u0bbe\u0b9f\u0bb0\u0bcd\u0baa\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3\u0bb5\u0bc1\u0bae\u0bcd PDS \u0ba8\u0bbf\u0bb0\u0bcd\u0bb5\u0bbe\u0b95\u0bae\u0bcd"),
	/**
	 * Codes 436 to 442 follow sequentially, one per constant.
	 */
	ERROR_BENEFICIARYID_NOT_VALID(436, "Invalid Beneficiary id", "தவறான பயணர் "),
	ERROR_NO_TICKET_AVAILABLE(437, "No Ticket Present ", "டிக்கெட்    இல்லை"),
	/**
	 * This escaped Tamil literal is returned as characters, like every other, with no decoding
	 * step in this enum.
	 */
	ERROR_USER_BLOCKED(438, "Sorry! Service stopped for you some time.You can contact  Administrator",
			"\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd! \u0b9a\u0bc7\u0bb5\u0bc8 \u0ba4\u0bb1\u0bcd\u0b95\u0bbe\u0bb2\u0bbf\u0b95\u0bae\u0bbe\u0b95 \u0ba8\u0bbf\u0bb1\u0bc1\u0ba4\u0bcd\u0ba4\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.\u0b85\u0ba4\u0bbf\u0b95\u0bbe\u0bb0\u0bbf\u0baf\u0bc8 \u0ba4\u0bc6\u0bbe\u0b9f\u0bb0\u0bcd\u0baa\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb5\u0bc1\u0bae\u0bcd"),
	ERROR_INVALID_USERID_FORMAT(439, "User id should not be null or 0", "பயணர்  இல்லை"),
	ERROR_ACTIVIITI_INVALID_TASK_ID(440, "Invalid Task id", "தவறான பணி "),
	ERROR_ACTIVITI_INVALID_EXECUTION_ID(441, "Invalid Execution id", "தவறான செயல்"),
	ERROR_INVALID_VILLAGE_ID(442, "Invalid id", "கிராமம் தவறு"),
	/**
	 * Its 443 is already held by ERROR_MOBILE_NOT_REGISTERED, so a code lookup never returns this
	 * message.
	 */
	ERROR_MESSAGE_SEND(443, "Notification Server is not available to send the otp",
			"அறிவித்தல் சர்வர் ஓ டி பி அனுப்ப இயலவில்லை "),
	ERROR_PROBLEMREPORT_PRESENT(444, "Problem already available", "ஏற்கனவே தவறு உள்ளது"),
	ERROR_ACTUALPROBLEM_AVAILABLE(445, "Actual Problem already Available", "ஏற்கனவே தவறு உள்ளது"),
	ERROR_ACTION_AVAILABLE(446, "Action Taken Available for this actual Problem",
			"உண்மையான பிரச்சனைக்கு ஏற்கனவே நடவடிக்கை எடுக்கப்பட்டுள்ளது  "),
	ENTER_USER_NAME(447, "Please Enter User Name", "பயனர் பெயரை உள்ளிடவும்"),
	INVALID_AADHARNO(448, "Please provide the valid aadhar Format", "சரியான ஆதார் வடிவம் வழங்கவும்"),
	ERROR_SIZE_REACHED(450, "You already inserted the aadhar no for Your Family",
			"நீங்கள் ஏற்கனவே உங்கள் குடும்பத்திற்கான ஆதார்  எண்னை பதிவு செய்துவிட்டீர்கள்"),
	ERROR_RMN_INVALID(451, "Your Mobile number not linked with your Ration Card",
			"உங்கள் அலைபேசி எண் உங்கள் குடும்ப அட்டையோடு இணைக்கப்படவில்லை "),
	ERROR_BENEFICIARY_NOTFOUND(452, "Beneficiary not found", "பயணர்  இல்லை "),
	ROLE_ALREADY_AVAILABLE_IN_DATABASE(453, "Same Role name already available in database",
			"அதே பாத்திரத்தில்-Role பெயர்  தரவுத்தளத்தில் ஏற்கனவே உள்ளது\n"),
	RULE_ALREADY_AVAILABLE(454, "Role name already available",
			"அதே பாத்திரத்தில்-Role பெயர்  ஏற்கனவே உள்ளது"),
	USER_DOESNOTEXIST(455, "User Name availble", "பயணர் பெயர் உள்ளது"),
	/**
	 * This is another escaped literal. Code 456 is unique, so either language resolves here.
	 */
	INVALID_PASSWORD(456, "Invalid Password",
			"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0b95\u0b9f\u0bb5\u0bc1\u0b9a\u0bcd\u0b9a\u0bc6\u0bbe\u0bb2\u0bcd"),
	NOT_HELPDESK_USER(457, "Not a Helpdesk user", "உதவிமைய பயனர் இல்லை"),
	ERROR_TEMPLATE_NAME_AVAILABLE(458, "Template Name already available",
			"மாதிரி வடிவ பெயர் ஏற்கனவே  உள்ளது."),

	// Phone No Error Code
	ERROR_INVALID_MOBILE_LIST(459, "Invalid Mobile No List", "தவறான கைப்பேசி பட்டியல்"),
	/**
	 * The sequence jumps from 459 to 462, so 460 and 461 have no constant.
	 */
	USER_MOBILENUM_NOTAVAILABLE(462, "Mobilenumber not available from publicapp",
			"அலைபேசி  எண்  கிடைக்கவில்லை"),
	ERROR_PDSSERVICE_UNAVAILABLE(463, "Error while registering using PDS Server",
			"PDS சேவையகம் பயன்படுத்தி பதிவு செய்யும்போது பிழை"),
	ERROR_TEMPLATE_NAME_NULL(464, "Template Name is Null", "மாதிரி வடிவ பெயர் இல்லை"),

	/**
	 * These 50xx codes sit beside others such as 5003, 5036 and 5071 that are declared elsewhere
	 * in the list.
	 */
	ERROR_FPSSTORE_NOTVALID(5005, "FPS Store invalid",
							"தவறான நியாய விலை கடை"), ERROR_CARDTYPE_UNAVAILABLE(5070,
									"Card type not available for rationcardnumber",
									"அட்டை விவரம் இல்லை"), ERROR_UFC_NOTAVAILABLE(5077,
											"Ufc not available in free pool", "இந்த குறியீடு நினைவத்தில் இல்லை"),

	/**
	 * This is the first of three constants with 31002, along with RROR_GIVEITUP_REQUEST_EMPTY and
	 * ERROR_GIVEITUP_REQUEST_EMPTY. getDescription for 31002 always yields this family-head
	 * message.
	 */
	ERROR_FAMILY_HEAD_BENEFICIARY_MEMBER_ALREADY_EXITS(31002, "Family Head Member already exist.",
			"குடும்பத் தலைவர் உறுப்பினர் ஏற்கனவே உள்ளது"),
	/**
	 * Although its text matches the 10000 constants, its code is 2000, so it resolves on its own.
	 */
	GENERIC_ERROR(2000, "Internal Error. Please try again", "உள்ளீட்டு பிழை. மீண்டும் முயற்சிக்கவும்"),
	ERROR_INVALID_BENEFICIARY(5003, "Beneficiary details not available",
			"பயனாளர் விவரங்கள் இல்லை"),

	ERROR_BENEFICIARY_ISACTIVE(5036, "Your ration card number is already registered",
			"குடும்ப அட்டை எண் விண்ணப்பம் ஏற்கனவே பதிவுசெய்யப்பட்டுவிட்டது"), ERROR_RATIONCARD_INPUTEMPTY(5080,
					"Ration card number input should not be null", " குடும்ப அட்டை எண்ணை இல்லை"),
	/**
	 * Codes 7000 to 7006 run in order. Each distinguishes a duplicate or validation case by card,
	 * mobile number or A-register number.
	 */
	ERROR_NO_RECORD_FOUND(7000, "For this beneficiary no record found",
			"பயனாளர் விவரங்கள் இல்லை"), ERROR_MOBILENUMBER_VALIDATION(7001, "Not a valid mobile number",
					"தவறான  அலைபேசி  எண்"), ERROR_RATIONCARD_VALIDATION(7002, "Not a valid ration card",
							"தவறான   குடும்ப அட்டை எண்"), ERROR_BENEFICIARY_OLDRATIONCARD_DUPLICATED(7003,
									"Beneficiary already present with the entered ration-card",
									"இந்த குடும்ப அட்டைக்கு ஏற்கனவே பயணர் உள்ளது"), ERROR_BENEFICIARY_MOBILENUMBER_DUPLICATED(
											7004, "Already one beneficiary present with the entered mobile number",
											"இந்த அலைபேசி எண்  ஏற்கனவே ஓரு பயணருடன் இணைக்கப்பட்டுள்ளது. "), ERROR_AREGISTER_NUMBER_VALIDATION(
													7005, "The entered A-register number not valid",
													"தவறான A-பதிவு எண் "), ERROR_AREGISTRAION_NUMBER_DUPLICATED(
															7006,
															"Beneficiary already present with the entered Aregister number",
															"இந்த A-பதிவு  எண்  ஏற்கனவே ஓரு பயணருடன் இணைக்கப்பட்டுள்ளது"),
	/**
	 * 7010 and 7011 are skipped, and ERROR_SEND_OTP jumps to 7012.
	 */
	ERROR_FPSSTORE_NOT_FOUND(7007, "FPS Store not found",
			"தவறான நியாய விலை கடை"), ERROR_FPS_DEVICE_NOT_FOUND(7008,
					"No device is assigned to entered FPS-Store",
					"சாதனம் இணைக்கப்படவில்லை"), ERROR_FPS_DEVICE_STATUS_NOT_FOUND(7009, "Status not found",
							"நிலை தெரியவில்லை"), ERROR_SEND_OTP(7012, "Please Send The OTP Using Mobile Number",
									"தயவு செய்து மொபைல் எண் பயன்படுத்தி OTP அனுப்பவும்."),
	ERROR_AREGISTERNUM_EXISTS(5096, "Aregister number already exists",
			"A-பதிவு எண்  ஏற்கனவே உள்ளது"),
	ERROR_CONTACTHD_MOBUPDATE(5099, "Contact help desk to update mobile number for beneficiary",
			"பயணர் மொபைல் என்னை மாற்ற  உதவி மையத்தை தொடர்பு கொள்ளவும்"),
	/**
	 * This reuses 6000 after ERROR_VILLAGECODE_MUST_BE_STRING, so a lookup returns the
	 * village-code message instead of this one.
	 */
	ERROR_UPDATE_MOBILE(6000, "call update mobile number service ", "மொபைல் எண்  மேம்படுத்தல் சேவை அழைக்கவும்"),

	ERROR_CARDNUM_AVAILABLE(5071, "Request for card number available", "குடும்ப அட்டை எண் விண்ணப்பம் ஏற்கனவே கிடைக்கப்பெற்றுள்ளது"),

	/**
	 * Both text slots hold the same English sentence. getDescription("ta", 473) therefore returns
	 * English.
	 */
	CARD_REGISTERED_ERRORIN_MEMEBER_AADHAR_INCLUSION(473,
			"Beneficiary Registered But Error while Updating the member aadhar information",
			"Beneficiary Registered But Error while Updating the member aadhar information"),
	ERROR_Aadhaar_PRESENT(449, "Aadhar card number is already available", "ஆதார் அட்டை எண் ஏற்கனவே உள்ளது "),
	/**
	 * 10018 to 10020 are unique. ERROR_BENEFICIARY_NOT_FOUND shares its English wording with
	 * ERROR_BENEFICIARY_NOTFOUND (452) and ERROR_BENF_MEM_FND (8029), under different codes.
	 */
	ERROR_BENEFICIARY_CARD_SURRENDERED(10018, "Beneficiary has already surrendered the ration card", "அட்டை ஏற்கனவே இரத்து செயப்பட்டுவிட்டது"),
	ERROR_BENEFICIARY_CARD_BLOCKED(10019, "Beneficiary or card blocked", "பயனாளி அல்லது அட்டை இரத்து செயப்பட்டுவிட்டது"),
	ERROR_BENEFICIARY_NOT_FOUND(10020, "Beneficiary not found", "பயனாளி  இல்லை"),
	/**
	 * The English and Tamil texts here embed a help-desk contact inside the message itself.
	 * Changing that contact means editing both strings.
	 */
	ERROR_AADHAAR_CARD_NUMBER_ALREADY_EXISTS(30001, "Aadhaar number provided is already registered to another card. Registration can not be done. Please contact Help Desk on 1967 for further assistance", "கொடுக்கப்பட்ட ஆதார் எண் ஏற்கனவே வேறொரு அட்டையுடன் இணைக்கப்பட்டுள்ளது. பதிவு செய்ய முடியாது. மேலும் உதவிக்கு 1967 என்ற எண்ணில் உதவி மையத்தை தொடர்பு கொள்ளவும்."),
	ERROR_AADHAAR_CARD_NUMBER_NOT_FOR_BENEFICIARY_STATE(30002, "Aadhaar number provided is not registered in this state. Registration can not be done. Please contact Help Desk on 1967 for further assistance", "கொடுக்கப்பட்ட ஆதார் எண் இந்த மாநிலத்தில் பதிவு செய்யப்படவில்லை. பதிவு செய்ய முடியாது. மேலும் உதவிக்கு 1967 என்ற எண்ணில் உதவி மையத்தை தொடர்பு கொள்ளவும்."),
	ERROR_UFC_NOT_AVAILABLE_IN_REGISTRATION(6048, "UFC not available please contact helpdesk", "தனிப்பட்ட குடும்ப குறியீடு கிடைக்கவில்லை.உதவி மையத்தை அணுகவும்"),
	/**
	 * The English sentence fills the Tamil slot here, as it does for the next few relationship
	 * constants. Any language tag therefore yields English for codes 14005, 14006, 14008 and
	 * 14009.
	 */
	ERROR_BENEFICIARY_ID_NOT_NULL(14005, "Beneficiary id can't be null", "Beneficiary id can't be null"),
	ERROR_BENEFICIARY_MEMBER_ID_NOT_NULL(14006, "Beneficiary member id can't be null",
			"Beneficiary member id can't be null"),
	ERROR_BENEFICIARY_MEMBER_DATA_NOT_FOUND(14007, "Beneficiary member data not found", "பயனாளியின் உறுப்பினர் தரவு இல்லை"),
	ERROR_RELATIONSHIP_ID_NOT_NULL(14008, "Relationship id can't be null", "Relationship id can't be null"),
	ERROR_RELATIONSHIP_NAME_NOT_NULL(14009, "Relationship name can't be null", "Relationship name can't be null"),
	ERROR_RELATIONSHIP_DATA_NOT_FOUND(14010, "Relationship data not found", "உறவு தரவு இல்லை"),
	ERROR_BENEFICIARY_DOB_NOT_PRESENT(14011, "Date Of birth not found", "பிறந்த தேதி கிடைக்கவில்லை"),
	MEMBER_NOT_PRESENT(5102, "Beneficiary member Details not present", "பயனாளியின் உறுப்பினர் விவரங்கள் தற்போது இல்லை "),
	ERROR_BENEFICIARYMEMBER_AADHAR_NUMBER_DUPLICATED(14012,
			"Beneficiary member already present for the entered aadhaar number",
			"உறுப்பினர் விவரங்கள்  ஏற்கனவே கொடுக்கப்பட்ட ஆதார் எண்ணிற்கு  உள்ளது"),
	ERROR_BENEFICIARY_FAMILYHEAD_PRESENT_FOR_FAMILY(14013, "Already one family head present for the family",
			"ஏற்கனவே இந்த குடும்பத்திற்கு குடும்பத் தலைவர்  உள்ளது"),
	/**
	 * Code 14004 sits just below the 14005 to 14013 run, and no other constant uses it.
	 */
	ERROR_WRONG_OTP(14004, "Invalid OTP", "தவறான  OTP"),
	ERROR_BENEFICIARY_ADDRESS_BENEFICIARY_NOT_ACTIVE(15005,
			"Your Card is in Blocked status.You are not allowed to perform this operation",
			"உங்கள் கார்டு செயலற்று உள்ளது.இந்த செயலை செய்ய அனுமதி இல்லை."),
	/**
	 * ERROR_BENEFICIARY_MEMBER_COUNT_EXCEED takes 31001. RROR_GIVEITUP_REQUEST_EMPTY in this group
	 * is shadowed on 31002 by the family-head constant declared earlier.
	 */
	ERROR_BENEFICIARY_MEMBER_COUNT_EXCEED(31001,
			"Total Beneficiary Member records count should be less than or equal to total of adult and child count in Beneficiary.",
			"மொத்த குடும்ப உறுப்பினர் எண்ணிக்கை  அதிகமாக  உள்ளது"), ERROR_CARD_SURRENDERED(476,
					"Card has been already surrendered",
					"அட்டை ஏற்கனவே இரத்து செயப்பட்டுவிட்டது"), RROR_GIVEITUP_REQUEST_EMPTY(31002,
							"Commodities Option request shouldn't be empty",
							"Commodities Option request shouldn't be empty"), ERROR_CHANNEL_EMPTY(31003,
									"Channel shouldn't be empty",
									"Channel shouldn't be empty"), ERROR_GIVEITUP_REQUEST_DETAILS_EMPTY(31004,
											"Commodities Option request details shouldn't be empty",
											"Commodities Option request details shouldn't be empty"),

	/**
	 * The commodities-option codes continue from 31005 to 31019. 31014 is absent, so a lookup of
	 * 31014 returns null.
	 */
	ERROR_GIVEITUP_REQUEST_DETAILS_PRODUCT_GROUP_EMPTY(31005,
			"Commodities Option request details product shouldn't be empty",
			"பொருட்கள் விருப்பம் விட்டுக்கொடுத்தல் கோரிக்கை விவரங்களின் பொருள் தேவை"),
	ERROR_GIVEITUP_REQUEST_START_DATE_EMPTY(31006,
			"Commodities Option request start date shouldn't be empty",
			"பொருட்கள் விருப்பம் விட்டுக்கொடுத்தல் கோரிக்கையின் ஆரம்ப தேதி தேவை"),
	ERROR_GIVEITUP_REQUEST_END_DATE_AND_FOREVER_EMPTY(31007,
			"Commodities Option request end date or Forever shouldn't be empty",
			"பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கையின் முடிவு தேதி அல்லது நிரந்தரமாக தேவை"),
	ERROR_GIVEITUP_REQUEST_START_DATE_LESSTHAN_CURRENT_MONTH(31008,
			"Commodities Option request start date shouldn't be current month and previous months",
			"பொருட்கள் விருப்பம் விட்டுக்கொடுத்தல் கோரிக்கையின் ஆரம்ப தேதி நடப்பு அல்லது முந்தைய மாதமாக இருக்கக்கூடாது"),
	ERROR_GIVEITUP_REQUEST_START_END_DATE_EMPTY(31009,
			"Commodities Option request start and end date shouldn't be empty",
			"Commodities Option request start and end date shouldn't be empty"),
	ERROR_GIVEITUP_REQUEST_END_DATE_LESSTHAN_START_DATE(31010,
			"Commodities Option request end date shouldn't be less than start date",
			"பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கையின் முடிவு தேதி ஆரம்ப தேதியை விடக்குறைவாக இருக்கக்கூடாது"),
	ERROR_GIVEITUP_REQUEST_FOREVER_AND_END_DATE(31011, "Commodities Option request forever or end date anyone required",
			"Commodities Option request forever or end date anyone required"),
	ERROR_GIVEITUP_REQUEST_COMMODITY_ALREADY_FOUND(31012,
			"Some product group already found with the given start date and end date",
			"கொடுக்கப்பட்ட ஆரம்ப மற்றும் முடிவு தேதிக்கான சில பொருட்களின் தொகுப்பு ஏற்கனவே உள்ளது"),
	ERROR_GIVEITUP_REQUEST_COMMODITY_FOREVER_ALREADY_FOUND(31013,
			"Commodities Option request already found forever",
			"நிரந்திர பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கை ஏற்கனவே உள்ளது"),
	ERROR_GIVEITUP_REQUEST_ALLOCATION_DONE_FOR_THE_MONTH(31015,
			"Commodities Option request allocation done for the current month",
			"தற்போதைய  மாதத்திற்கான பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கை ஒதுக்கீடு செய்யப்பட்டது"),
	ERROR_GIVEITUP_REQUEST_EXPIRED(31016, "Commodities Option request expired",
			"பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கை காலாவதியாகிவிட்டது"),
	ERROR_GIVEITUP_REQUEST_ALREADY_REVOKED(31017, "Commodities Option request already revoked",
			"பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கை ஏற்கனவே திரும்பப் பெறப்பட்டது"),
	ERROR_GIVEITUP_REQUEST_LASTDAY_OF_MONTH(31018,
			"Commodities Option request can't do in last day of month",
			"பொருட்கள் விருப்பம் விட்டுக் கொடுத்தல் கோரிக்கையை மாதத்தின் கடைசி நாள் செய்ய முடியாது"),
	/**
	 * Its texts duplicate RROR_GIVEITUP_REQUEST_EMPTY, and both lose the 31002 lookup to
	 * ERROR_FAMILY_HEAD_BENEFICIARY_MEMBER_ALREADY_EXITS.
	 */
	ERROR_GIVEITUP_REQUEST_EMPTY(31002, "Commodities Option request shouldn't be empty",
			"Commodities Option request shouldn't be empty"),
	ERROR_GIVEITUP_REQUEST_REVOKE_STATUS_INVALID(31019, "Commodities Option request revoke status invalid",
			"Commodities Option request revoke status invalid"),
	/**
	 * 12003 repeats on ERROR_AADHAR_APP_NUM_ALRDY_PRST with identical texts. The result is the
	 * same whichever constant the lookup finds.
	 */
	ERROR_AADHAR_PRESENT(12003, "Aadhar Application Number already present", "ஆதார் விண்ணப்ப எண் ஏற்கனவே உள்ளது"),
	ERROR_VALID_NAME(8076, "Please enter a valid name", "சரியான பெயரை உள்ளிடவும்"),
	/**
	 * The Tamil text here is a date of birth message.
	 */
	ERROR_DOB(11012, "Date of Birth can't be blank", "பிறந்த தேதி தேவை"),

	ERROR_VALID_GENDER(8077, "Please enter a valid gender for beneficiary", "பயனாளியின் சரியான பாலினத்தைத் உள்ளிடவும்"),

	ERROR_RLTN_CNT_BLANK(11024, "Relation can't be blank", "உறவுமுறை தேவை"),

	ERROR_VALID_AADHAR_NO(10002, "Please enter a valid Aadhaar Card No", "சரியான ஆதார் அட்டை எண்ணை உள்ளிடவும்"),

	ERROR_FH_ALRY_PRST(12001, "Family Head already present", "குடும்பத் தலைவர் ஏற்கனவே உள்ளார்"),

	ERROR_REQ_CANT_BLNK(11003, "Request type can't be blank", "கோரிக்கை வகை தேவை"),
	ERROR_CHN_CNT_BLNK(11013, "Channel can't be blank", "சேனல் தேவை"),
	ERROR_STS_CNT_BLNK(11015, "Status can't be blank", "நிலைத் தேவை"),

	/**
	 * This is the second constant with 12003, so a lookup returns ERROR_AADHAR_PRESENT, whose
	 * stored strings are the same.
	 */
	ERROR_AADHAR_APP_NUM_ALRDY_PRST(12003, "Aadhar Application Number already present",
			"ஆதார் விண்ணப்ப எண் ஏற்கனவே உள்ளது"),
	ERROR_BENF_MEM_FND(8029, "Beneficiary not found", "பயனாளியே விவரம் கிடைக்கவில்லை"),

	ERROR_BENF_MEM_NT_FND(11023, "Beneficiary member not found", "பயனாளி உறுப்பினர் விவரம் கிடைக்கவில்லை"),
	ERROR_AADHAR_EXIST(12123, "Aadhar card and Application Number already exist",
			"ஆதார் அட்டை மற்றும் விண்ணப்ப எண் ஏற்கனவே உள்ளது"),

	ERROR_BENEF_NOT_BLANK(11022, "Beneficiary member list can't be blank",
			"பயனாளி உறுப்பினர் பட்டியல் தேவை"),
	/**
	 * 95853247 fits easily in an int, whose maximum is 2147483647. No other constant uses this
	 * value, so a lookup returns the member-removal message.
	 */
	ERROR_UNAUTHORIZEDUSER(95853247,
			"The selected member(s) cannot be removed because, after removal the card will contain only child member(s) without any adult member.",
			"தேர்ந்தெடுக்கப்பட்ட உறுப்பினர்களை நீக்க முடியாது, ஏனென்றால் நீக்கப்பட்ட பின் பெரியவர்கள் இல்லாமல் அட்டையில் சிறியவர்கள் மட்டுமே உறுப்பினர்களாக இருப்பார்கள்")
	,

	ERROR_AADHARCARD_EXIST(12028, "One of the member's Aadhaar card exists in beneficiary member",
			"ஆதார் அட்டை எண் ஏற்கனவே உள்ளது"),

	ERROR_DUPLICATE_CARD_TYPE_CHANGE_REQUEST(18029, "Request already submitted. Waiting for verification..",
			"கோரிக்கை ஏற்கனவே சமர்ப்பிக்கப்பட்டது. சரிபார்ப்புக்காக காத்திருக்கிறது"),
	/**
	 * The semicolon after the last constant ends the constant list. Constants added below it would
	 * be ordinary class members.
	 */
	ERROR_SERVICE_UNAVAILABLE(2002, "Service Unavailable", "சேவை கிடைக்கவில்லை"), ERROR_SAME_CARD_TYPE(11017,
			"Your card is already 'No Commodity Card'",
			"உங்கள் குடும்ப அட்டை வகை ஏற்கனவே  எப்பொருளும் வேண்டா குடும்ப அட்டை வகையாக உள்ளது")

	;

	/**
	 * The code matched by getDescription. Here it is assigned only by the constructor and may
	 * repeat across constants.
	 */
	private int errorCode;
	/**
	 * The English text, returned when getDescription receives "en" in any letter case.
	 */
	private String errorDescription;
	/**
	 * The text returned for every language tag other than "en", even where it holds English.
	 */
	private String errorDescriptionTamil;

	/**
	 * Runs once per constant during class initialization, in declaration order. Enum constructors
	 * are implicitly private, so only the constant list above can call it.
	 */
	ErrorCodeDescription(int errorCode, String errorDescription, String errorDescriptionTamil) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.errorDescriptionTamil = errorDescriptionTamil;
	}

	/**
	 * Returns the stored code as-is. Because codes can repeat, it does not identify a constant
	 * uniquely.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	/**
	 * Returns whatever the Tamil slot holds, which for some constants is an English sentence.
	 */
	public String getErrorDescriptionTamil() {
		return errorDescriptionTamil;
	}

	/**
	 * Resolves a code to one message without the caller needing the constant. For a repeated code
	 * only the first declared constant can be returned.
	 */
	public static String getDescription(String language, int code) {
		// values() builds a new array on each call, so every lookup allocates an array and walks
		// all constants in declaration order. The cost grows with the number of constants.
		for (ErrorCodeDescription errorCodeDes : ErrorCodeDescription.values()) {
			// This is an exact int comparison that returns on the first hit. For 1007,
			// ERROR_MOBILENO_INPUT_EMPTY matches before the three later 1007 constants are
			// examined.
			if (errorCodeDes.getErrorCode() == code) {
				// language is read only after a code matches. A null language throws
				// NullPointerException for a known code but returns null for an unknown one. "EN"
				// and "En" also select English.
				if (language.equalsIgnoreCase("en")) {
					return errorCodeDes.getErrorDescription();
				} else {
					// Every other tag, such as "ta", "" or "fr", falls here and gets the Tamil
					// slot.
					return errorCodeDes.getErrorDescriptionTamil();
				}
			}
		}
		// Reached only when no constant carries the code, for example getDescription("en", 0) or
		// 31014. Callers receive null rather than a default message.
		return null;

	}
}
