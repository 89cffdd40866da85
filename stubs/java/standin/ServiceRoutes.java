// Stand-in for the project's server, written for this project (not the real server): a card's ration
// services (entitlement, its shop's details, working days, stock and the card's bills), computed from
// stubs/data/services.json for the card whose mobile number the request names.
package standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.BillItemDto;
import com.velroVex.PublicApp.Dto.EntitlementDto;
import com.velroVex.PublicApp.Dto.FPSStockDto;
import com.velroVex.PublicApp.Dto.FpsInfoDto;
import com.velroVex.PublicApp.Dto.HolidayListDto;
import com.velroVex.PublicApp.Dto.POSOperatingCalendarDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.PublicHolidayDto;
import com.velroVex.PublicApp.Dto.TransactionDto;
import com.velroVex.PublicApp.Dto.TransactionListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

import standin.StandInServer.Call;

final class ServiceRoutes {

	/** The server's zone: bill months, bill times and holiday dates are Indian time. */
	static final ZoneId IST = ZoneId.of("Asia/Kolkata");
	private static final int NOT_REGISTERED = ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED.getErrorCode();
	private static final int NO_RECORD = ErrorCodeDescription.ERROR_GENERIC.getErrorCode();

	private final StandInServer server;

	private ServiceRoutes(StandInServer server) {
		this.server = server;
	}

	static void register(StandInServer s) {
		ServiceRoutes r = new ServiceRoutes(s);
		s.route("POST", "/publicapp/getentitlements", r::entitlements);
		s.route("POST", "/publicapp/getfpsinfo", r::shopInfo);
		s.route("POST", "/posoperatingcalendar/getbyfps", r::weekOffs);
		s.route("GET", "/publicholidays/getall", r::holidays);
		s.route("POST", "/publicapp/getfpsstock", r::stock);
		s.route("POST", "/helpdesk/app/transaction", r::bills);
	}

	private JsonObject services() {
		return server.data.get("services").getAsJsonObject();
	}

	/** The family of the request's mobileNumber; throws 401 without a session. */
	private JsonObject family(Call c, String mobile) {
		if (c.mobile() == null)
			throw c.status(401);
		return mobile == null ? null : server.family(mobile);
	}

	/** The seed's shop whose key (fpsCode or fpsId) has the given value, or null. */
	private JsonObject shop(String key, String value) {
		for (JsonElement shop : services().getAsJsonArray("shops"))
			if (value != null && shop.getAsJsonObject().has(key)
					&& shop.getAsJsonObject().get(key).getAsString().equals(value))
				return shop.getAsJsonObject();
		return null;
	}

	/** The card's entitlement: services.json "entitlements" by family id, with the family's adults
	 *  and children. */
	private Object entitlements(Call c) {
		JsonObject family = family(c, c.body(PublicAppRequestDto.class).getMobileNumber());
		PublicAppResponseDto answer = new PublicAppResponseDto();
		JsonElement seed = family == null ? null : services().getAsJsonObject("entitlements").get(family.get("id").getAsString());
		if (seed == null) {
			answer.setStatusCode(family == null ? NOT_REGISTERED : NO_RECORD);
			return answer;
		}
		List<EntitlementDto> list = server.gson.fromJson(seed, new TypeToken<List<EntitlementDto>>() {}.getType());
		for (EntitlementDto e : list) {
			e.setNumOfAdults(family.get("noOfAdult").getAsInt());
			e.setNumOfChilds(family.get("noOfChild").getAsInt());
		}
		answer.setEntitlementDto(list);
		return answer;
	}

	/** The card's shop, or 10000 when the card has no shop on record. */
	private Object shopInfo(Call c) {
		JsonObject family = family(c, c.body(PublicAppRequestDto.class).getMobileNumber());
		JsonObject shop = family == null ? null : shop("fpsCode", family.get("fpsCode").getAsString());
		FpsInfoDto answer = shop == null ? new FpsInfoDto() : server.gson.fromJson(shop, FpsInfoDto.class);
		if (shop == null)
			answer.setStatusCode(family == null ? NOT_REGISTERED : NO_RECORD);
		return answer;
	}

	/** The week-off days of the shop whose fpsId is the request's entityId. */
	private Object weekOffs(Call c) {
		family(c, null);
		POSOperatingCalendarDto asked = c.body(POSOperatingCalendarDto.class);
		JsonObject shop = shop("fpsId", asked.getEntityId() == null ? null : asked.getEntityId().toString());
		HolidayListDto answer = new HolidayListDto();
		if (shop == null) {
			answer.setStatusCode(NO_RECORD);
			return answer;
		}
		List<POSOperatingCalendarDto> weeks = new ArrayList<>();
		for (JsonElement week : shop.getAsJsonArray("weekOffs")) {
			POSOperatingCalendarDto dto = server.gson.fromJson(week, POSOperatingCalendarDto.class);
			dto.setEntityId(asked.getEntityId());
			dto.setEntityGeneratedCode(shop.get("fpsCode").getAsString());
			weeks.add(dto);
		}
		answer.setPosOperatingCalendarDtoList(weeks);
		return answer;
	}

	/** Every public holiday; "day" is the date's noon in Indian time, in epoch milliseconds. */
	private Object holidays(Call c) {
		family(c, null);
		List<PublicHolidayDto> days = new ArrayList<>();
		for (JsonElement e : services().getAsJsonArray("publicHolidays")) {
			JsonObject seed = e.getAsJsonObject();
			LocalDate date = LocalDate.parse(seed.get("date").getAsString());
			PublicHolidayDto dto = new PublicHolidayDto();
			dto.setId(seed.get("id").getAsLong());
			dto.setDescription(seed.get("description").getAsString());
			dto.setYear(date.getYear());
			dto.setDay(date.atTime(12, 0).atZone(IST).toInstant().toEpochMilli());
			days.add(dto);
		}
		HolidayListDto answer = new HolidayListDto();
		answer.setPublicHolidayDtoList(days);
		return answer;
	}

	/** The stock of the card's shop. */
	private Object stock(Call c) {
		JsonObject family = family(c, c.body(PublicAppRequestDto.class).getMobileNumber());
		JsonObject shop = family == null ? null : shop("fpsCode", family.get("fpsCode").getAsString());
		PublicAppResponseDto answer = new PublicAppResponseDto();
		if (shop == null)
			answer.setStatusCode(family == null ? NOT_REGISTERED : NO_RECORD);
		else
			answer.setFpsStockDto(server.gson.fromJson(shop.get("stock"), new TypeToken<List<FPSStockDto>>() {}.getType()));
		return answer;
	}

	/** The card's bills of the month and year asked for, newest first, one page when a size is
	 *  given. A seed bill is dated "monthsAgo" months before now, on its day and time. */
	private Object bills(Call c) {
		BeneficiarySearchDto asked = c.body(BeneficiarySearchDto.class);
		JsonObject family = family(c, asked.getMobileNumber());
		TransactionListDto answer = new TransactionListDto();
		if (family == null) {
			answer.setStatusCode(NOT_REGISTERED);
			return answer;
		}
		JsonArray seed = services().getAsJsonObject("bills").getAsJsonArray(family.get("id").getAsString());
		List<TransactionDto> list = new ArrayList<>();
		for (JsonElement e : seed == null ? new JsonArray() : seed) {
			JsonObject bill = e.getAsJsonObject();
			LocalDate month = LocalDate.now(IST).minusMonths(bill.get("monthsAgo").getAsInt());
			ZonedDateTime when = month.withDayOfMonth(Math.min(bill.get("day").getAsInt(), month.lengthOfMonth()))
					.atTime(LocalTime.parse(bill.get("time").getAsString())).atZone(IST);
			if (when.getMonthValue() != asked.getMonth() || when.getYear() != asked.getYear())
				continue;
			TransactionDto dto = new TransactionDto();
			dto.setTransactionRef(bill.get("transactionRef").getAsString());
			dto.setTransactionDate(when.toInstant().toEpochMilli());
			dto.setItems(server.gson.fromJson(bill.get("items"), new TypeToken<List<BillItemDto>>() {}.getType()));
			double total = 0;
			for (BillItemDto item : dto.getItems())
				total += item.getQuantity() * item.getCost();
			dto.setCost(total);
			list.add(dto);
		}
		list.sort(Comparator.comparingLong(TransactionDto::getTransactionDate).reversed());
		if (asked.getSize() != null && asked.getSize() > 0) {
			int from = Math.min(list.size(), (asked.getPage() == null ? 0 : asked.getPage()) * asked.getSize());
			list = list.subList(from, Math.min(list.size(), from + asked.getSize()));
		}
		answer.setList(list);
		return answer;
	}
}
