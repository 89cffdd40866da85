// Stand-in for the project's server, written for this project (not the real server): the bank
// accounts of a family's members, account types and an IFSC table (stubs/data/banks.json). A saved
// account is kept in memory and listed by the next member-list call.
package standin;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.AccountTypeResponse;
import com.velroVex.PublicApp.Dto.BankAccountTypeDto;
import com.velroVex.PublicApp.Dto.BankBranchDto;
import com.velroVex.PublicApp.Dto.BankDetailsSubmitReqDto;
import com.velroVex.PublicApp.Dto.BenefMemberListReqDto;
import com.velroVex.PublicApp.Dto.BenefMemberListRespDto;
import com.velroVex.PublicApp.Dto.IfscRequestDto;
import com.velroVex.PublicApp.Dto.IfscResponseDto;
import com.velroVex.PublicApp.Dto.beneficiaryBankInframationDtoList;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

final class BankRoutes {

	private BankRoutes() {
	}

	static void register(StandInServer s) {
		JsonObject banks = s.data.get("banks").getAsJsonObject();
		s.route("POST", "/beneficiarybank/info/beneficiaryBankByMobileNo", c -> {
			if (c.mobile() == null)
				return c.status(401);
			JsonObject family = s.family(c.body(BenefMemberListReqDto.class).getMobileNumber());
			BenefMemberListRespDto answer = new BenefMemberListRespDto();
			if (family == null)
				return refuse(ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED);
			answer.setBeneficiaryBankInframationDtoList(new ArrayList<>());
			for (JsonElement m : family.getAsJsonArray("members")) {
				JsonObject member = m.getAsJsonObject();
				JsonObject account = account(banks, member.get("id").getAsLong());
				beneficiaryBankInframationDtoList row = new beneficiaryBankInframationDtoList();
				row.setMemberId(member.get("id").getAsString());
				row.setMemberName(member.get("name").getAsString());
				row.setLname(member.has("localName") ? member.get("localName").getAsString() : null);
				row.setAccountNmbr(account == null ? null : account.get("accountNo").getAsString());
				row.setAccountFlag(account == null ? "False" : "True");
				answer.getBeneficiaryBankInframationDtoList().add(row);
			}
			return answer;
		});
		s.route("POST", "/beneficiarybank/info/getbankaccounttypes", c -> {
			AccountTypeResponse answer = new AccountTypeResponse();
			answer.setBankAccountTypeDto(new ArrayList<>());
			for (JsonElement t : banks.getAsJsonArray("accountTypes"))
				answer.getBankAccountTypeDto().add(s.gson.fromJson(t, BankAccountTypeDto.class));
			return answer;
		});
		s.route("POST", "/beneficiarybank/info/getbyifsc", c -> {
			String ifsc = c.body(IfscRequestDto.class).getIfscCode();
			IfscResponseDto answer = new IfscResponseDto();
			answer.setIfscCode(ifsc);
			JsonObject branch = find(banks.getAsJsonArray("branches"), "ifscCode", ifsc);
			if (branch == null)
				return refuse(ErrorCodeDescription.INVALID_PARAMETER, "Invalid IFSC code " + ifsc);
			answer.setBankBranchDto(s.gson.fromJson(branch, BankBranchDto.class));
			return answer;
		});
		s.route("POST", "/beneficiarybank/info/save", c -> {
			if (c.mobile() == null)
				return c.status(401);
			BankDetailsSubmitReqDto request = c.body(BankDetailsSubmitReqDto.class);
			AccountTypeResponse answer = new AccountTypeResponse();
			JsonObject family = s.family(c.mobile());
			JsonObject branch = find(banks.getAsJsonArray("branches"), "id", String.valueOf(request.getBankBranchId()));
			if (family == null || find(family.getAsJsonArray("members"), "id", String.valueOf(request.getBeneficiaryMemberId())) == null)
				return refuse(ErrorCodeDescription.ERROR_BENEFICIARY_INVALID);
			if (branch == null || !branch.getAsJsonObject("bankMasterDto").get("id").getAsString().equals(String.valueOf(request.getBankId())))
				return refuse(ErrorCodeDescription.INVALID_PARAMETER, "Invalid bank or branch");
			if (find(banks.getAsJsonArray("accountTypes"), "id", String.valueOf(request.getBankAccountTypeId())) == null)
				return refuse(ErrorCodeDescription.INVALID_PARAMETER, "Invalid account type");
			if (request.getAccountNo() == null || !request.getAccountNo().matches("\\d{5,20}"))
				return refuse(ErrorCodeDescription.INVALID_PARAMETER_FORMAT, "Invalid account number");
			synchronized (banks) {
				if (account(banks, request.getBeneficiaryMemberId()) != null)
					return refuse(ErrorCodeDescription.INVALID_PARAMETER, "Account already present for this member");
				banks.getAsJsonArray("accounts").add(s.gson.toJsonTree(request));
			}
			return answer;
		});
	}

	private static JsonObject account(JsonObject banks, long memberId) {
		return find(banks.getAsJsonArray("accounts"), "beneficiaryMemberId", String.valueOf(memberId));
	}

	/** The first object of the array whose field, as text, equals the value (IFSC ignoring case). */
	private static JsonObject find(JsonArray array, String field, String value) {
		for (JsonElement e : array)
			if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value))
				return e.getAsJsonObject();
		return null;
	}

	/** A refusal as the screens read it: the code and a description that they show. */
	static JsonObject refuse(ErrorCodeDescription code) {
		return refuse(code, code.getErrorDescription());
	}

	static JsonObject refuse(ErrorCodeDescription code, String description) {
		JsonObject json = new JsonObject();
		json.addProperty("statusCode", code.getErrorCode());
		json.addProperty("errorDescription", description);
		return json;
	}
}
