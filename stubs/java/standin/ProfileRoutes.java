// Stand-in for the project's server, written for this project (not the real server): the family
// profile, looked up by mobile number in the seed's families (stubs/data/families.json); the
// card's one photo (seeded from stubs/data/photos.json, keyed by card id, with the member it
// shows), the members' relations and dates of birth, which an update stores into that state for
// the next fetch; and the active relationships (stubs/data/relationships.json).
package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.AadharDto;
import com.velroVex.PublicApp.Dto.BaseDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.BeneficiaryPhotoDto;
import com.velroVex.PublicApp.Dto.BeneficiaryPhotoDto_Receive;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.FamilyHeadPhotoDto;
import com.velroVex.PublicApp.Dto.RelationshipDto;
import com.velroVex.PublicApp.Dto.WrapperDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class ProfileRoutes {

	private static final String HEAD = "Family Head";

	private final StandInServer server;

	private ProfileRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		Handler profile = c -> {
			if (c.mobile() == null)
				return c.status(401);
			JsonObject family = s.family(c.body(BeneficiarySearchDto.class).getMobileNumber());
			BeneficiaryResultListDto answer = new BeneficiaryResultListDto();
			if (family == null)
				answer.setStatusCode(ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED.getErrorCode());
			else
				answer.setBeneficiaryList(List.of(s.gson.fromJson(family, BeneficiaryResultDto.class)));
			return answer;
		};
		s.route("POST", "/helpdesk/beneficiaryByMobileNo", profile);
		s.route("POST", "/helpdesk/beneficiary", profile);
		ProfileRoutes r = new ProfileRoutes(s);
		s.route("POST", "/beneficiaryphoto/fetch", r::fetchPhoto);
		s.route("POST", "/beneficiaryphoto/update", r::updatePhoto);
		s.route("POST", "/helpdesk/familyheadimage", r::updateHeadPhoto);
		s.route("GET", "/relationship/getallactive", r::relationships);
		s.route("POST", "/beneficiary/member/relation/update", r::updateRelation);
		s.route("POST", "/aadhar/updatememberdob", r::updateDob);
	}

	/** The card's photo and its id; both left out while the card has none. */
	private Object fetchPhoto(Call c) {
		BeneficiaryPhotoDto_Receive answer = new BeneficiaryPhotoDto_Receive();
		JsonObject photo = photos().getAsJsonObject(family(c).get("id").getAsString());
		if (photo != null) {
			answer.setId(photo.get("id").getAsLong());
			answer.setFamilyHeadPhoto(photo.get("photo").getAsString());
		}
		return answer;
	}

	/** Replaces the card's photo with the image bytes, a picture of the member the request names. */
	private Object updatePhoto(Call c) {
		JsonObject family = family(c);
		BeneficiaryPhotoDto request = c.body(BeneficiaryPhotoDto.class);
		JsonObject member = request.getBeneficiaryMemberDto() == null ? null
				: member(family, request.getBeneficiaryMemberDto().getId());
		if (member == null)
			return answer(new BeneficiaryPhotoDto_Receive(), ErrorCodeDescription.ERROR_BENF_MEM_NT_FND.getErrorCode());
		if (request.getFamilyHeadPhoto() == null || request.getFamilyHeadPhoto().length == 0)
			return answer(new BeneficiaryPhotoDto_Receive(), ErrorCodeDescription.MISSING_PARAMETER_ERROR.getErrorCode());
		BeneficiaryPhotoDto_Receive answer = new BeneficiaryPhotoDto_Receive();
		answer.setId(storePhoto(family, member, request.getFamilyHeadPhoto()));
		return answer;
	}

	/** Replaces the card's photo with the Base64 image, a picture of the head of the card the request names. */
	private Object updateHeadPhoto(Call c) {
		JsonObject family = family(c);
		FamilyHeadPhotoDto request = c.body(FamilyHeadPhotoDto.class);
		JsonObject head = member(family, null);
		if (request.getBeneficiaryId() == null || request.getBeneficiaryId() != family.get("id").getAsLong() || head == null)
			return answer(new FamilyHeadPhotoDto(), ErrorCodeDescription.ERROR_BENEFICIARY_INVALID.getErrorCode());
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(request.getFamilyHeadPhoto() == null ? "" : request.getFamilyHeadPhoto());
		} catch (IllegalArgumentException e) {
			return answer(new FamilyHeadPhotoDto(), ErrorCodeDescription.INVALID_PARAMETER_FORMAT.getErrorCode());
		}
		if (image.length == 0)
			return answer(new FamilyHeadPhotoDto(), ErrorCodeDescription.MISSING_PARAMETER_ERROR.getErrorCode());
		storePhoto(family, head, image);
		return new FamilyHeadPhotoDto();
	}

	/** The relationships of the seed whose status is not false. */
	private Object relationships(Call c) {
		family(c);
		List<RelationshipDto> active = new ArrayList<>();
		for (JsonElement e : server.data.get("relationships").getAsJsonArray()) {
			RelationshipDto relation = server.gson.fromJson(e, RelationshipDto.class);
			if (!Boolean.FALSE.equals(relation.getStatus()))
				active.add(relation);
		}
		WrapperDto answer = new WrapperDto();
		answer.setRelationshipDtoList(active);
		return answer;
	}

	/** Sets the member's relation; a new family head takes the card's head name and Aadhaar number,
	 *  and the old head is left without a relation. */
	private Object updateRelation(Call c) {
		JsonObject family = family(c);
		BeneficiaryMemberDto request = c.body(BeneficiaryMemberDto.class);
		JsonObject member = member(family, request.getId());
		if (member == null)
			return answer(new BeneficiaryMemberDto(), ErrorCodeDescription.ERROR_BENF_MEM_NT_FND.getErrorCode());
		if (request.getRelName() == null || request.getRelName().isBlank())
			return answer(new BeneficiaryMemberDto(), ErrorCodeDescription.MISSING_PARAMETER_ERROR.getErrorCode());
		if (request.getRelName().equalsIgnoreCase(HEAD)) {
			JsonObject oldHead = member(family, null);
			if (oldHead != null && oldHead != member) {
				oldHead.remove("relations");
				oldHead.remove("lrelations");
			}
			family.add("familyHead", member.get("name"));
			family.add("lfamilyHead", member.get("localName"));
			if (member.has("uid"))
				family.add("familyHeadAadharNumber", member.get("uid"));
			else
				family.remove("familyHeadAadharNumber");
		}
		member.addProperty("relations", request.getRelName());
		member.addProperty("lrelations", request.getLrelName());
		return new BeneficiaryMemberDto();
	}

	/** Sets the member's date of birth and the age it gives today; a date in the future or none is
	 *  (0, which the app sends for a date it can't read) is refused. */
	private Object updateDob(Call c) {
		JsonObject family = family(c);
		AadharDto request = c.body(AadharDto.class);
		if (request.getBeneficiaryID() == null || request.getBeneficiaryID() != family.get("id").getAsLong())
			return answer(new AadharDto(), ErrorCodeDescription.ERROR_BENEFICIARY_INVALID.getErrorCode());
		JsonObject member = member(family, request.getBeneficiaryMemberID());
		Long dob = request.getBeneficiaryMemberDto() == null ? null : request.getBeneficiaryMemberDto().getDob();
		if (member == null)
			return answer(new AadharDto(), ErrorCodeDescription.ERROR_BENF_MEM_NT_FND.getErrorCode());
		if (dob == null || dob == 0 || dob > System.currentTimeMillis())
			return answer(new AadharDto(), ErrorCodeDescription.INVALID_PARAMETER.getErrorCode());
		member.addProperty("dob", dob);
		member.addProperty("age", Period.between(Instant.ofEpochMilli(dob).atZone(ZoneId.systemDefault()).toLocalDate(),
				LocalDate.now()).getYears());
		return new AadharDto();
	}

	/** The signed-in card; a request without a session is answered 401. */
	private JsonObject family(Call c) {
		JsonObject family = c.mobile() == null ? null : server.family(c.mobile());
		if (family == null)
			throw c.status(401);
		return family;
	}

	/** The card's member with the id, or its family head when the id is null; null when none. */
	private static JsonObject member(JsonObject family, Long id) {
		for (JsonElement e : family.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			if (id == null ? m.has("relations") && m.get("relations").getAsString().equalsIgnoreCase(HEAD)
					: m.get("id").getAsLong() == id)
				return m;
		}
		return null;
	}

	private JsonObject photos() {
		return server.data.get("photos").getAsJsonObject();
	}

	/** Keeps the image as the card's photo, of the member, under the id its earlier photo had, else a new one. */
	private long storePhoto(JsonObject family, JsonObject member, byte[] image) {
		String key = family.get("id").getAsString();
		long id = 1;
		for (String k : photos().keySet())
			id = Math.max(id, photos().getAsJsonObject(k).get("id").getAsLong() + 1);
		if (photos().has(key))
			id = photos().getAsJsonObject(key).get("id").getAsLong();
		JsonObject photo = new JsonObject();
		photo.addProperty("id", id);
		photo.addProperty("photo", Base64.getEncoder().encodeToString(image));
		photo.add("memberId", member.get("id"));
		photos().add(key, photo);
		return id;
	}

	private static <T extends BaseDto> T answer(T answer, int statusCode) {
		answer.setStatusCode(statusCode);
		return answer;
	}
}
