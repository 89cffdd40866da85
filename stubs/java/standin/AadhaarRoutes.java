// Stand-in for the project's server, written for this project (not the real server): the Aadhaar
// numbers of the signed-in card's members. A member's number is its "uid" in the seed's families
// (stubs/data/families.json), so the profile and family screens read back what is stored here; the
// state whose Aadhaar numbers are taken is in stubs/data/aadhaar.json.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.AadhaarListDto;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Util.AadhaarVerhoeffAlgorithm;

import standin.StandInServer.Call;

final class AadhaarRoutes {

	private final StandInServer server;

	private AadhaarRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		AadhaarRoutes r = new AadhaarRoutes(s);
		s.route("POST", "/aadhar/get", r::list);
		s.route("POST", "/aadhar/app", r::add);
		s.route("POST", "/aadhar/updatememberaadhaar", r::update);
	}

	/** The card's members that have a number, and how many of its members there are. */
	private Object list(Call c) {
		JsonObject family = family(c);
		JsonArray members = family.getAsJsonArray("members");
		List<AadharDto> given = new ArrayList<>();
		for (int i = 0; i < members.size(); i++)
			if (members.get(i).getAsJsonObject().has("uid"))
				given.add(row(family, i));
		AadhaarListDto answer = new AadhaarListDto();
		answer.setAadharList(given);
		answer.setNoOfFAmilyMember(members.size());
		answer.setNoOfAadharUpdated(given.size());
		return answer;
	}

	/** Gives the number to the member named on the scanned card, else to the first member that has
	 *  none. */
	private Object add(Call c) {
		JsonObject family = family(c);
		AadharDto request = c.body(AadharDto.class);
		int refused = refusal(request);
		if (refused != 0)
			return answer(refused);
		String scannedName = request.getAadhaarSeedingDto() == null ? null : request.getAadhaarSeedingDto().getName();
		JsonArray members = family.getAsJsonArray("members");
		int chosen = -1;
		for (int i = 0; i < members.size(); i++) {
			JsonObject member = members.get(i).getAsJsonObject();
			if (!member.has("uid") && (chosen < 0 || member.get("name").getAsString().equalsIgnoreCase(scannedName)))
				chosen = i;
		}
		if (chosen < 0)
			return answer(ErrorCodeDescription.ERROR_SIZE_REACHED.getErrorCode());
		store(family, members.get(chosen).getAsJsonObject(), request.getAadhaarNum());
		return row(family, chosen);
	}

	/** Replaces the number of the member the request names, or of the family head when it names
	 *  none. */
	private Object update(Call c) {
		JsonObject family = family(c);
		AadharDto request = c.body(AadharDto.class);
		int refused = refusal(request);
		if (refused != 0)
			return answer(refused);
		for (JsonElement m : family.getAsJsonArray("members")) {
			JsonObject member = m.getAsJsonObject();
			if (request.getBeneficiaryMemberID() == null ? isHead(member)
					: member.get("id").getAsLong() == request.getBeneficiaryMemberID()) {
				store(family, member, request.getAadhaarNum());
				return answer(0);
			}
		}
		return answer(ErrorCodeDescription.ERROR_BENF_MEM_NT_FND.getErrorCode());
	}

	/** 448 for a number that fails the format or check digit, 30002 for a scanned card of another
	 *  state, 449 for a number that a member of any card already holds; else 0. */
	private int refusal(AadharDto request) {
		String number = request.getAadhaarNum();
		if (number == null || !number.matches("[2-9][0-9]{11}") || !AadhaarVerhoeffAlgorithm.validateVerhoeff(number))
			return ErrorCodeDescription.INVALID_AADHARNO.getErrorCode();
		String state = request.getAadhaarSeedingDto() == null ? null : request.getAadhaarSeedingDto().getState();
		if (state != null && !state.trim().equalsIgnoreCase(server.data.get("aadhaar").getAsJsonObject().get("state").getAsString()))
			return ErrorCodeDescription.ERROR_AADHAAR_CARD_NUMBER_NOT_FOR_BENEFICIARY_STATE.getErrorCode();
		for (JsonElement f : server.data.get("families").getAsJsonArray())
			for (JsonElement m : f.getAsJsonObject().getAsJsonArray("members"))
				if (m.getAsJsonObject().has("uid") && m.getAsJsonObject().get("uid").getAsString().equals(number))
					return ErrorCodeDescription.ERROR_Aadhaar_PRESENT.getErrorCode();
		return 0;
	}

	private JsonObject family(Call c) {
		JsonObject family = c.mobile() == null ? null : server.family(c.mobile());
		if (family == null)
			throw c.status(401);
		return family;
	}

	private static boolean isHead(JsonObject member) {
		return member.has("relations") && member.get("relations").getAsString().equalsIgnoreCase("Family Head");
	}

	private static void store(JsonObject family, JsonObject member, String number) {
		member.addProperty("uid", number);
		if (isHead(member))
			family.addProperty("familyHeadAadharNumber", number);
	}

	/** The member at the index as a row of the list: its number, name, ids and 1-based place. */
	private static AadharDto row(JsonObject family, int index) {
		JsonObject member = family.getAsJsonArray("members").get(index).getAsJsonObject();
		AadharDto row = new AadharDto();
		row.setAadhaarNum(member.get("uid").getAsString());
		row.setName(member.get("name").getAsString());
		row.setBeneficiaryID(family.get("id").getAsLong());
		row.setBeneficiaryMemberID(member.get("id").getAsLong());
		row.setSerialNum(index + 1);
		return row;
	}

	private static AadharDto answer(int statusCode) {
		AadharDto answer = new AadharDto();
		answer.setStatusCode(statusCode);
		return answer;
	}
}
