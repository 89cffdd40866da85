// Stand-in for the project's server, written for this project (not the real server): card types,
// the shops of a village and the public app's card registration, from the seed
// stubs/data/registration.json. A registered card joins the in-memory families.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.velroVex.PublicApp.Dto.BenefRegReqDto;
import com.velroVex.PublicApp.Dto.CardTypeDto;
import com.velroVex.PublicApp.Dto.FPSStoreDto;
import com.velroVex.PublicApp.Dto.FpsStoreListDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;

final class RegistrationRoutes {

	private final StandInServer server;

	private RegistrationRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		RegistrationRoutes r = new RegistrationRoutes(s);
		s.route("GET", "/cardtype/getall", c -> {
			WrapperDto answer = new WrapperDto();
			answer.setCardTypeDtoList(s.gson.fromJson(r.seed().get("cardTypes"), new TypeToken<List<CardTypeDto>>() {}.getType()));
			return answer;
		});
		s.route("GET", "/fpsstore/village/*", c -> {
			FpsStoreListDto answer = new FpsStoreListDto();
			answer.setFpsList(new LinkedHashSet<>(r.shops(c.tail())));
			return answer;
		});
		s.route("POST", "/beneficiary/publicapp/register", r::register);
	}

	private JsonObject seed() {
		return server.data.get("registration").getAsJsonObject();
	}

	private List<FPSStoreDto> shops(String villageId) {
		JsonElement shops = seed().getAsJsonObject("shops").get(villageId);
		return shops == null ? new ArrayList<>() : server.gson.fromJson(shops, new TypeToken<List<FPSStoreDto>>() {}.getType());
	}

	/** The code an Aadhaar number is refused with: 449 when a card here holds it, 30001 when a card
	 *  of another state does, 30002 when it is not of this state; 0 when it is free. */
	private int refusal(String aadhaar) {
		for (JsonElement f : server.data.get("families").getAsJsonArray()) {
			JsonObject family = f.getAsJsonObject();
			if (family.has("familyHeadAadharNumber") && family.get("familyHeadAadharNumber").getAsString().equals(aadhaar))
				return ErrorCodeDescription.ERROR_Aadhaar_PRESENT.getErrorCode();
			for (JsonElement m : family.getAsJsonArray("members"))
				if (m.getAsJsonObject().has("uid") && m.getAsJsonObject().get("uid").getAsString().equals(aadhaar))
					return ErrorCodeDescription.ERROR_Aadhaar_PRESENT.getErrorCode();
		}
		if (seed().getAsJsonArray("otherStateCards").contains(new JsonPrimitive(aadhaar)))
			return ErrorCodeDescription.ERROR_AADHAAR_CARD_NUMBER_ALREADY_EXISTS.getErrorCode();
		if (seed().getAsJsonArray("otherStateResidents").contains(new JsonPrimitive(aadhaar)))
			return ErrorCodeDescription.ERROR_AADHAAR_CARD_NUMBER_NOT_FOR_BENEFICIARY_STATE.getErrorCode();
		return 0;
	}

	/** Registers the card under a signed-in session: the head's Aadhaar must be free; member Aadhaar
	 *  numbers that are not free are left out, and the answer is then 473 naming them. */
	private Object register(Call c) {
		if (c.mobile() == null)
			return c.status(401);
		BenefRegReqDto request = c.body(BenefRegReqDto.class);
		BenefRegReqDto answer = new BenefRegReqDto();
		int refused = refusal(request.getFamilyHeadAadharNumber());
		if (refused != 0) {
			answer.setStatusCode(refused);
			return answer;
		}
		JsonArray families = server.data.get("families").getAsJsonArray();
		long id = 0;
		for (JsonElement f : families)
			id = Math.max(id, f.getAsJsonObject().get("id").getAsLong());
		JsonObject family = new JsonObject();
		family.addProperty("id", ++id);
		family.addProperty("familycardNumber", request.getOldRationCardNum());
		family.addProperty("familyHeadAadharNumber", request.getFamilyHeadAadharNumber());
		family.addProperty("mobileNo", request.getMobNum());
		family.addProperty("cardTypeId", request.getCardTypeDescription());
		family.addProperty("isActive", true);
		family.addProperty("noOfAdult", request.getNumOfAdults());
		family.addProperty("noOfChild", request.getNumOfChild());
		family.addProperty("noOfCylinder", request.getNumOfCylinder());
		family.addProperty("aregisterNumber", request.getAregNumber() == null ? null : String.valueOf(request.getAregNumber()));
		family.addProperty("district", request.getDistrict());
		family.addProperty("taluk", request.getTaluk());
		family.addProperty("village", request.getVillage());
		for (Map.Entry<String, JsonElement> village : seed().getAsJsonObject("shops").entrySet())
			for (JsonElement shop : village.getValue().getAsJsonArray())
				if (shop.getAsJsonObject().get("id").getAsString().equals(String.valueOf(request.getFpsId()))) {
					family.addProperty("villageId", Long.parseLong(village.getKey()));
					family.addProperty("fpsCode", shop.getAsJsonObject().get("code").getAsString());
				}
		JsonArray members = new JsonArray();
		List<String> refusedMembers = new ArrayList<>();
		Set<String> added = new HashSet<>();
		List<String> aadhaars = new ArrayList<>();
		aadhaars.add(request.getFamilyHeadAadharNumber());
		if (request.getMemberAadhaarNumber() != null)
			aadhaars.addAll(request.getMemberAadhaarNumber());
		for (String aadhaar : aadhaars) {
			if (!added.add(aadhaar) || members.size() > 0 && refusal(aadhaar) != 0) {
				refusedMembers.add(aadhaar);
				continue;
			}
			JsonObject member = new JsonObject();
			member.addProperty("id", id * 10 + members.size() + 1);
			member.addProperty("name", "");
			member.addProperty("relations", members.size() == 0 ? "Family Head" : "Member");
			member.addProperty("uid", aadhaar);
			member.addProperty("active", true);
			members.add(member);
		}
		family.add("members", members);
		families.add(family);
		if (!refusedMembers.isEmpty()) {
			answer.setStatusCode(ErrorCodeDescription.CARD_REGISTERED_ERRORIN_MEMEBER_AADHAR_INCLUSION.getErrorCode());
			answer.setErrorMessage("These member Aadhaar numbers are already registered and were not added: "
					+ String.join(", ", refusedMembers));
		}
		return answer;
	}
}
