// Stand-in for the project's server, written for this project (not the real server): a card's
// give-it-up (commodity option) requests, seeded by family id from stubs/data/giveitup.json. View
// lists them, create checks and stores a new one under a new reference number, update revokes one;
// the commodities offered are the card's entitlement in stubs/data/services.json.
package standin;

import java.time.Instant;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velroVex.PublicApp.Dto.EntitlementDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDetailDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;

final class GiveItUpRoutes {

	/** "No give-it-up history": the code the screens read as an empty history. */
	static final int NO_HISTORY = 31014;
	private static final int NOT_REGISTERED = ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED.getErrorCode();

	private final StandInServer server;

	private GiveItUpRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		GiveItUpRoutes r = new GiveItUpRoutes(s);
		s.route("GET", "/giveituprequest/view", r::view);
		s.route("POST", "/giveituprequest/getentitlement", r::entitlement);
		s.route("POST", "/giveituprequest/create", r::create);
		s.route("POST", "/giveituprequest/update", r::update);
	}

	/** The seed's family whose field has the value, or null; throws 401 without a session. */
	private JsonObject family(Call c, String field, Object value) {
		if (c.mobile() == null)
			throw c.status(401);
		for (JsonElement f : server.data.get("families").getAsJsonArray())
			if (value != null && f.getAsJsonObject().get(field).getAsString().equals(value.toString()))
				return f.getAsJsonObject();
		return null;
	}

	/** The family's stored requests, oldest first. */
	private JsonArray requests(JsonObject family) {
		JsonObject all = server.data.get("giveitup").getAsJsonObject().getAsJsonObject("requests");
		if (!all.has(family.get("id").getAsString()))
			all.add(family.get("id").getAsString(), new JsonArray());
		return all.getAsJsonArray(family.get("id").getAsString());
	}

	private List<GiveItUpRequestDto> list(JsonObject family) {
		return server.gson.fromJson(requests(family), new TypeToken<List<GiveItUpRequestDto>>() {}.getType());
	}

	private List<EntitlementDto> entitled(JsonObject family) {
		JsonElement seed = server.data.get("services").getAsJsonObject().getAsJsonObject("entitlements")
				.get(family.get("id").getAsString());
		return seed == null ? new ArrayList<>() : server.gson.fromJson(seed, new TypeToken<List<EntitlementDto>>() {}.getType());
	}

	private static YearMonth month(long millis) {
		return YearMonth.from(Instant.ofEpochMilli(millis).atZone(ServiceRoutes.IST));
	}

	/** The card's requests, newest first; 31014 when it has none. */
	private Object view(Call c) {
		JsonObject family = family(c, "id", c.query("beneficiaryid"));
		WrapperDto answer = new WrapperDto();
		if (family == null || requests(family).size() == 0) {
			answer.setStatusCode(family == null ? NOT_REGISTERED : NO_HISTORY);
			return answer;
		}
		List<GiveItUpRequestDto> list = list(family);
		Collections.reverse(list);
		answer.setGiveItUpRequestDtoList(list);
		return answer;
	}

	/** The commodities the card may give up: its entitlement. */
	private Object entitlement(Call c) {
		JsonObject family = family(c, "mobileNo", c.body(PublicAppRequestDto.class).getMobileNumber());
		PublicAppResponseDto answer = new PublicAppResponseDto();
		if (family == null)
			answer.setStatusCode(NOT_REGISTERED);
		else
			answer.setEntitlementDto(entitled(family));
		return answer;
	}

	/** Stores the request under a new reference number, unless a field is missing, it starts before
	 *  next month, ends before it starts, or a commodity of it is given up already in its months
	 *  (31012, with those commodities). */
	private Object create(Call c) {
		GiveItUpRequestDto asked = c.body(GiveItUpRequestDto.class);
		JsonObject family = family(c, "id", asked.getBeneficiaryDto() == null ? null : asked.getBeneficiaryDto().getId());
		GiveItUpRequestDto answer = new GiveItUpRequestDto();
		boolean forever = Boolean.TRUE.equals(asked.getForever());
		Long start = asked.getStartDate(), end = forever ? null : asked.getEndDate();
		List<GiveItUpRequestDetailDto> details = asked.getGiveItUpRequestDetailDtoList();
		ErrorCodeDescription refusal = details == null || details.isEmpty() ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_DETAILS_EMPTY
				: start == null ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_START_DATE_EMPTY
				: !forever && end == null ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_END_DATE_AND_FOREVER_EMPTY
				: !month(start).isAfter(YearMonth.now(ServiceRoutes.IST)) ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_START_DATE_LESSTHAN_CURRENT_MONTH
				: end != null && end < start ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_END_DATE_LESSTHAN_START_DATE : null;
		if (family == null || refusal != null) {
			answer.setStatusCode(family == null ? NOT_REGISTERED : refusal.getErrorCode());
			return answer;
		}
		List<GiveItUpRequestDetailDto> taken = new ArrayList<>();
		for (GiveItUpRequestDto old : list(family))
			if (!old.isRevokeStatus() && (old.getEndDate() == null || old.getEndDate() >= start) && (end == null || end >= old.getStartDate()))
				for (GiveItUpRequestDetailDto had : old.getGiveItUpRequestDetailDtoList())
					for (GiveItUpRequestDetailDto wants : details)
						if (had.getGroupDto().getId().equals(wants.getGroupDto().getId()))
							taken.add(had);
		if (!taken.isEmpty()) {
			answer.setStatusCode(ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_COMMODITY_ALREADY_FOUND.getErrorCode());
			answer.setGiveItUpRequestDetailDtoList(taken);
			return answer;
		}
		for (GiveItUpRequestDetailDto wants : details)
			for (EntitlementDto e : entitled(family))
				if (wants.getGroupDto().getId() == e.getGroupId()) {
					wants.getGroupDto().setName(e.getGroupName());
					wants.getGroupDto().setLgroupName(e.getLgroupName());
				}
		asked.setReferenceNo("GIU" + family.get("id").getAsString() + "-" + (requests(family).size() + 1));
		asked.setCreatedDate(System.currentTimeMillis());
		asked.setEndDate(end);
		asked.setBeneficiaryDto(null);
		requests(family).add(server.gson.toJsonTree(asked));
		answer.setReferenceNo(asked.getReferenceNo());
		return answer;
	}

	/** Revokes the card's request with the sent reference number, unless it is revoked or over. */
	private Object update(Call c) {
		GiveItUpRequestDto asked = c.body(GiveItUpRequestDto.class);
		JsonObject family = family(c, "mobileNo", asked.getBeneficiaryDto() == null ? c.mobile() : asked.getBeneficiaryDto().getMobileNumber());
		JsonObject stored = null;
		for (JsonElement r : family == null ? new JsonArray() : requests(family))
			if (r.getAsJsonObject().get("referenceNo").getAsString().equals(asked.getReferenceNo()))
				stored = r.getAsJsonObject();
		GiveItUpRequestDto answer = new GiveItUpRequestDto();
		ErrorCodeDescription refusal = stored == null ? ErrorCodeDescription.ERROR_GENERIC
				: !asked.isRevokeStatus() ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_REVOKE_STATUS_INVALID
				: stored.get("revokeStatus").getAsBoolean() ? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_ALREADY_REVOKED
				: stored.has("endDate") && month(stored.get("endDate").getAsLong()).isBefore(YearMonth.now(ServiceRoutes.IST))
						? ErrorCodeDescription.ERROR_GIVEITUP_REQUEST_EXPIRED : null;
		if (family == null || refusal != null) {
			answer.setStatusCode(family == null ? NOT_REGISTERED : refusal.getErrorCode());
			return answer;
		}
		stored.addProperty("revokeStatus", true);
		answer.setReferenceNo(asked.getReferenceNo());
		answer.setRevokeStatus(true);
		return answer;
	}
}
