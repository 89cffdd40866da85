// Stand-in for the project's server, written for this project (not the real server): address
// change requests. Each card may have one request waiting for verification; another is refused.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

final class AddressRoutes {

	/** Refusal for a card that already has an address change waiting (one of the 15000-15004
	 *  codes that open the change-address error screen). */
	static final int REQUEST_ALREADY_WAITING = 15001;

	private AddressRoutes() {
	}

	static void register(StandInServer s) {
		// beneficiary id → the address change request waiting for verification
		Map<Long, BeneficiaryAddressDto> waiting = new ConcurrentHashMap<>();
		s.route("POST", "/beneficiary/address/change/request", c -> {
			if (c.mobile() == null)
				return c.status(401);
			BeneficiaryAddressDto request = c.body(BeneficiaryAddressDto.class);
			BeneficiaryAddressDto answer = new BeneficiaryAddressDto();
			Long id = request.getBeneficiaryDto() == null ? null : request.getBeneficiaryDto().getId();
			JsonElement family = null;
			for (JsonElement f : s.data.get("families").getAsJsonArray())
				if (id != null && f.getAsJsonObject().get("id").getAsLong() == id)
					family = f;
			if (family == null || request.getDistrictId() == null || request.getTalukId() == null
					|| request.getVillageId() == null || request.getPincode() == null)
				return c.status(400);
			if (!family.getAsJsonObject().get("isActive").getAsBoolean())
				answer.setStatusCode(ErrorCodeDescription.ERROR_BENEFICIARY_ADDRESS_BENEFICIARY_NOT_ACTIVE.getErrorCode());
			else if (waiting.putIfAbsent(id, request) != null)
				answer.setStatusCode(REQUEST_ALREADY_WAITING);
			return answer;
		});
	}
}
