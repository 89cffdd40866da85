// Stand-in for the project's server, written for this project (not the real server): a card's change
// requests (card type change, add or remove a member). Each request is kept with its type, member,
// date, status and a new reference number; a card type change takes effect on the family at once
// (to one of the card types of stubs/data/registration.json), and an approved removal takes the member off.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;

final class ChangeRequestRoutes {

	static final String WAITING = "WAITING_FOR_VERIFICATION";
	/** A card type change that names no new type converts the card to this one. */
	private static final long NO_COMMODITY_CARD = 5;

	private final StandInServer server;

	private ChangeRequestRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		ChangeRequestRoutes r = new ChangeRequestRoutes(s);
		s.data.put("changerequests", new JsonArray());
		s.route("POST", "/beneficiaryrequest/add", r::add);
		s.route("POST", "/beneficiaryrequest/getchangerequestbybeneficiary", r::list);
	}

	/** The family with the given beneficiary id, or else the one signed in on the call's session. */
	static JsonObject family(StandInServer s, Call c, Long id) {
		if (id == null)
			return c.mobile() == null ? null : s.family(c.mobile());
		for (JsonElement f : s.data.get("families").getAsJsonArray())
			if (f.getAsJsonObject().get("id").getAsLong() == id)
				return f.getAsJsonObject();
		return null;
	}

	private static BeneficiaryChangeRequestDto error(ErrorCodeDescription code) {
		BeneficiaryChangeRequestDto answer = new BeneficiaryChangeRequestDto();
		answer.setStatusCode(code.getErrorCode());
		return answer;
	}

	/** Whom a request is about: the member it removes, the name it adds, or "" for the card. */
	private static String subject(BeneficiaryChangeRequestDto request) {
		if (request.getBeneficiaryMemberDtoList() != null && !request.getBeneficiaryMemberDtoList().isEmpty())
			return String.valueOf(request.getBeneficiaryMemberDtoList().get(0).getId());
		return request.getRequestType().equals("ADD_FAMILY_MEMBER") ? String.valueOf(request.getName()).trim().toLowerCase() : "";
	}

	private Object add(Call c) {
		if (c.mobile() == null)
			return c.status(401);
		BeneficiaryChangeRequestDto request = c.body(BeneficiaryChangeRequestDto.class);
		JsonObject family = family(server, c, request.getBeneficiaryDto() == null ? null : request.getBeneficiaryDto().getId());
		if (family == null || request.getRequestType() == null)
			return error(ErrorCodeDescription.ERROR_INVALID_REQUEST);
		JsonArray members = family.getAsJsonArray("members");
		JsonObject member = members.get(0).getAsJsonObject();
		if (request.getBeneficiaryMemberDtoList() != null && !request.getBeneficiaryMemberDtoList().isEmpty()) {
			BeneficiaryMemberDto named = request.getBeneficiaryMemberDtoList().get(0);
			member = null;
			for (JsonElement m : members)
				if (named.getId() != null && m.getAsJsonObject().get("id").getAsLong() == named.getId())
					member = m.getAsJsonObject();
			if (member == null)
				return error(ErrorCodeDescription.ERROR_BENF_MEM_NT_FND);
		} else if (request.getName() != null)
			member = null;
		if (request.getStatus() == null)
			request.setStatus(WAITING);
		long familyId = family.get("id").getAsLong();
		JsonArray stored = server.data.get("changerequests").getAsJsonArray();
		for (JsonElement e : stored) {
			BeneficiaryChangeRequestDto earlier = server.gson.fromJson(e, BeneficiaryChangeRequestDto.class);
			if (earlier.getBeneficiaryDto().getId() == familyId && WAITING.equals(earlier.getStatus())
					&& request.getRequestType().equals(earlier.getRequestType()) && subject(request).equals(subject(earlier)))
				return error(ErrorCodeDescription.ERROR_DUPLICATE_CARD_TYPE_CHANGE_REQUEST);
		}
		if (request.getRequestType().equals("CARD_TYPE_CHANGE")) {
			long target = request.getCardTypeDto() == null ? NO_COMMODITY_CARD : request.getCardTypeDto().getId();
			JsonObject type = null;
			for (JsonElement t : server.data.get("registration").getAsJsonObject().getAsJsonArray("cardTypes"))
				if (t.getAsJsonObject().get("id").getAsLong() == target)
					type = t.getAsJsonObject();
			if (type == null)
				return error(ErrorCodeDescription.ERROR_INVALID_REQUEST);
			if (type.get("description").getAsString().equals(family.get("cardTypeId").getAsString()))
				return error(ErrorCodeDescription.ERROR_SAME_CARD_TYPE);
			family.addProperty("cardTypeId", type.get("description").getAsString());
			family.addProperty("localCardType", type.get("ldescription").getAsString());
			members.get(0).getAsJsonObject().add("cardTypeDto", type.deepCopy());
		} else if (request.getRequestType().equals("REMOVE_FAMILY_MEMBER") && "APPROVED".equals(request.getStatus()))
			members.remove(member);
		long now = System.currentTimeMillis();
		request.setId((long) stored.size() + 1);
		request.setReferenceId(String.format("%d%04d", familyId, stored.size() + 1));
		request.setBeneficiaryDto(new BeneficiaryDto());
		request.getBeneficiaryDto().setId(familyId);
		request.setCreatedDate(now);
		request.setModifiedDate(now);
		request.setFamilyCardNumber(family.get("familycardNumber").getAsString());
		if (member != null) {
			request.setName(member.get("name").getAsString());
			request.setLname(member.get("localName").getAsString());
			request.setUid(member.has("uid") ? member.get("uid").getAsString() : null);
		}
		stored.add(server.gson.toJsonTree(request));
		return request;
	}

	/** The card's requests, newest first. */
	private Object list(Call c) {
		if (c.mobile() == null)
			return c.status(401);
		BeneficiaryChangeRequestDto query = c.body(BeneficiaryChangeRequestDto.class);
		JsonObject family = family(server, c, query.getBeneficiaryDto() == null ? null : query.getBeneficiaryDto().getId());
		if (family == null)
			return error(ErrorCodeDescription.ERROR_INVALID_REQUEST);
		List<BeneficiaryChangeRequestDto> requests = new ArrayList<>();
		for (JsonElement e : server.data.get("changerequests").getAsJsonArray()) {
			BeneficiaryChangeRequestDto request = server.gson.fromJson(e, BeneficiaryChangeRequestDto.class);
			if (request.getBeneficiaryDto().getId() == family.get("id").getAsLong())
				requests.add(0, request);
		}
		BeneficiaryChangeRequestDto answer = new BeneficiaryChangeRequestDto();
		answer.setBeneficiaryChangeRequestDtos(requests);
		return answer;
	}
}
