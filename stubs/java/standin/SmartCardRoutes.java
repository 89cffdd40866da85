// Stand-in for the project's server, written for this project (not the real server): each card's
// smart card status and PIN (stubs/data/smartcards.json), its activation, and the smart card
// application PDF made from the card's details in the family state.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.PdfDownloadResponseDto;
import com.velroVex.PublicApp.Dto.SmartCardActivationDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;

final class SmartCardRoutes {

	private final StandInServer server;

	private SmartCardRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		SmartCardRoutes r = new SmartCardRoutes(s);
		s.route("POST", "/smartcard/getstatus", r::status);
		s.route("POST", "/smartcard/activate", r::activate);
		s.route("POST", "/publicapp/smartcardApplicationdownload", r::pdf);
	}

	private static SmartCardActivationDto error(ErrorCodeDescription code) {
		SmartCardActivationDto answer = new SmartCardActivationDto();
		answer.setStatusCode(code.getErrorCode());
		answer.setErrorDesc(code.getErrorDescription());
		return answer;
	}

	/** The smart card record of the family, or null. */
	private JsonObject card(JsonObject family) {
		for (JsonElement e : server.data.get("smartcards").getAsJsonArray())
			if (e.getAsJsonObject().get("familyId").getAsLong() == family.get("id").getAsLong())
				return e.getAsJsonObject();
		return null;
	}

	private static boolean is(JsonObject card, String name, String digit) {
		String status = card.get("status").getAsString();
		return status.equals(name) || status.equals(digit);
	}

	private Object status(Call c) {
		if (c.mobile() == null)
			return c.status(401);
		BeneficiaryDto asked = c.body(BeneficiaryDto.class);
		JsonObject family = asked.getMobileNumber() == null ? null : server.family(asked.getMobileNumber());
		if (family == null)
			return error(ErrorCodeDescription.ERROR_SMT_CARD_NOT_FOUND);
		JsonObject card = card(family);
		if (card == null)
			return error(ErrorCodeDescription.ERROR_SMT_CARD_RECD_NOT_FOUND);
		SmartCardActivationDto answer = server.gson.fromJson(card, SmartCardActivationDto.class);
		answer.setMobileNumber(family.get("mobileNo").getAsString());
		BeneficiaryDto beneficiary = new BeneficiaryDto();
		beneficiary.setId(family.get("id").getAsLong());
		beneficiary.setMobileNumber(answer.getMobileNumber());
		beneficiary.setName(family.get("familyHead").getAsString());
		answer.setBeneficiaryDto(beneficiary);
		return answer;
	}

	/** Activates a card whose PIN is out (generated or sent by SMS) when the PIN matches. */
	private Object activate(Call c) {
		if (c.mobile() == null)
			return c.status(401);
		SmartCardActivationDto asked = c.body(SmartCardActivationDto.class);
		Long id = asked.getBeneficiaryDto() == null ? null : asked.getBeneficiaryDto().getId();
		JsonObject family = ChangeRequestRoutes.family(server, c, id);
		JsonObject card = family == null ? null : card(family);
		if (card == null)
			return error(ErrorCodeDescription.ERROR_SMT_CARD_NOT_FOUND);
		if (is(card, "ACTIVATED", "5"))
			return error(ErrorCodeDescription.ERROR_SMT_CARD_ALREADY_ACTV);
		if (!is(card, "PIN_GENERATED", "3") && !is(card, "SMS_SENT", "4"))
			return error(ErrorCodeDescription.ERROR_SMT_CARD_RECD_NOT_FOUND);
		if (asked.getPin() == null || asked.getPin() != card.get("pin").getAsLong())
			return error(ErrorCodeDescription.ERROR_INVALID_REQUEST);
		card.addProperty("status", "ACTIVATED");
		card.addProperty("activatedDate", System.currentTimeMillis());
		return server.gson.fromJson(card, SmartCardActivationDto.class);
	}

	/** The card's smart card application as a one-page PDF, Base64 in inputStream. */
	private Object pdf(Call c) {
		if (c.mobile() == null)
			return c.status(401);
		JsonElement id = c.json().get("id");
		JsonObject family = ChangeRequestRoutes.family(server, c, id == null ? null : id.getAsLong());
		PdfDownloadResponseDto answer = new PdfDownloadResponseDto();
		if (family == null) {
			answer.setStatusCode(ErrorCodeDescription.ERROR_SMT_CARD_NOT_FOUND.getErrorCode());
			return answer;
		}
		List<String> lines = new ArrayList<>();
		lines.add("Family card number: " + family.get("familycardNumber").getAsString());
		lines.add("UFC: " + family.get("ufc").getAsString());
		lines.add("Card type: " + family.get("cardTypeId").getAsString());
		lines.add("Family head: " + family.get("familyHead").getAsString());
		lines.add("Mobile: " + family.get("mobileNo").getAsString());
		lines.add("Address: " + family.get("addressLine1").getAsString() + ", " + family.get("addressLine2").getAsString()
				+ ", " + family.get("addressLine3").getAsString() + ", " + family.get("addressLine4").getAsString()
				+ " - " + family.get("pincode").getAsString());
		lines.add("Shop: " + family.get("fpsCode").getAsString());
		lines.add("Members:");
		for (JsonElement e : family.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			lines.add("  " + m.get("name").getAsString() + (m.has("relations") ? " (" + m.get("relations").getAsString() + ")" : ""));
		}
		answer.setInputStream(Base64.getEncoder().encodeToString(pdf("Smart card application", lines)));
		return answer;
	}

	/** A one-page PDF of a title and lines of text in Helvetica. */
	static byte[] pdf(String title, List<String> lines) {
		StringBuilder content = new StringBuilder("BT /F1 16 Tf 20 TL 50 740 Td (" + title + ") Tj /F1 11 Tf");
		for (String line : lines)
			content.append(" (").append(line.replaceAll("[^\\x20-\\xff]", "?").replaceAll("([\\\\()])", "\\\\$1")).append(") '");
		content.append(" ET");
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
