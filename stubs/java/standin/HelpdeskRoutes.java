// Stand-in for the project's server, written for this project (not the real server): feedbacks,
// complaint sub-categories and tickets (seeded from stubs/data/helpdesk.json). A feedback or ticket
// that is created is kept in memory and listed by the next list call of the same card.
package standin;

import java.util.ArrayList;
import java.util.Comparator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.FeedbackDto;
import com.velroVex.PublicApp.Dto.FeedbackListDto;
import com.velroVex.PublicApp.Dto.HDMasterDto;
import com.velroVex.PublicApp.Dto.HDTicketSubCategoryDto;
import com.velroVex.PublicApp.Dto.TicketDto;
import com.velroVex.PublicApp.Dto.TicketListDto;
import com.velroVex.PublicApp.Dto.TicketSerachDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;

final class HelpdeskRoutes {

	private HelpdeskRoutes() {
	}

	static void register(StandInServer s) {
		JsonObject helpdesk = s.data.get("helpdesk").getAsJsonObject();
		JsonArray feedbacks = helpdesk.getAsJsonArray("feedbacks"), tickets = helpdesk.getAsJsonArray("tickets");
		s.route("POST", "/feedback/create", c -> {
			if (c.mobile() == null)
				return c.status(401);
			FeedbackDto feedback = c.body(FeedbackDto.class);
			JsonObject family = s.family(feedback.getMobileNumber());
			if (family == null)
				return BankRoutes.refuse(ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED);
			if (feedback.getMessage() == null || feedback.getMessage().isBlank() || feedback.getName() == null)
				return BankRoutes.refuse(ErrorCodeDescription.MISSING_PARAMETER_ERROR);
			synchronized (helpdesk) {
				feedback.setId((long) feedbacks.size() + 1);
				feedback.setBeneficiaryId(family.get("id").getAsLong());
				if (feedback.getCreatedTime() == null)
					feedback.setCreatedTime(System.currentTimeMillis());
				feedbacks.add(s.gson.toJsonTree(feedback));
			}
			return feedback;
		});
		s.route("POST", "/feedback/getallbybeneficiary", c -> {
			if (c.mobile() == null)
				return c.status(401);
			FeedbackDto request = c.body(FeedbackDto.class);
			FeedbackListDto answer = new FeedbackListDto();
			answer.setFeedbacks(new ArrayList<>());
			synchronized (helpdesk) {
				for (JsonElement f : feedbacks)
					if (f.getAsJsonObject().get("beneficiaryId").getAsLong() == request.getBeneficiaryId())
						answer.getFeedbacks().add(s.gson.fromJson(f, FeedbackDto.class));
			}
			answer.getFeedbacks().sort(Comparator.comparing(FeedbackDto::getCreatedTime).reversed());
			return answer;
		});
		s.route("GET", "/helpdesk/subcategory/", c -> {
			HDMasterDto answer = new HDMasterDto();
			answer.setSubCategoryDtoList(new ArrayList<>());
			for (JsonElement e : helpdesk.getAsJsonArray("subcategories"))
				if (e.getAsJsonObject().get("categoryId").getAsString().equals(c.query("categoryid")))
					answer.getSubCategoryDtoList().add(s.gson.fromJson(e, HDTicketSubCategoryDto.class));
			return answer;
		});
		s.route("POST", "/helpdesk/getTicketList", c -> {
			if (c.mobile() == null)
				return c.status(401);
			String mobile = c.body(TicketSerachDto.class).getMobileNumber();
			TicketListDto answer = new TicketListDto();
			answer.setTicketDtos(new ArrayList<>());
			synchronized (helpdesk) {
				for (JsonElement t : tickets)
					if (t.getAsJsonObject().get("callerMobileNo").getAsString().equals(mobile))
						answer.getTicketDtos().add(s.gson.fromJson(t, TicketDto.class));
			}
			answer.getTicketDtos().sort(Comparator.comparing(TicketDto::getCreatedDate).reversed());
			answer.setCount(answer.getTicketDtos().size());
			answer.setTotalRecords(answer.getTicketDtos().size());
			return answer;
		});
		s.route("POST", "/helpdesk/appticket", c -> {
			if (c.mobile() == null)
				return c.status(401);
			TicketDto ticket = c.body(TicketDto.class);
			HDTicketSubCategoryDto subCategory = null;
			for (JsonElement e : helpdesk.getAsJsonArray("subcategories"))
				if (ticket.getTicketSubCategory() != null && e.getAsJsonObject().get("id").getAsLong() == ticket.getTicketSubCategory())
					subCategory = s.gson.fromJson(e, HDTicketSubCategoryDto.class);
			if (s.family(ticket.getCallerMobileNo()) == null)
				return BankRoutes.refuse(ErrorCodeDescription.ERROR_CARD_NOT_REGISTERED);
			if (subCategory == null || ticket.getIssueDescription() == null || ticket.getIssueDescription().isBlank())
				return BankRoutes.refuse(ErrorCodeDescription.MISSING_PARAMETER_ERROR);
			synchronized (helpdesk) {
				ticket.setTicketNo("TKT" + (1001 + tickets.size()));
				ticket.setTicketStatus(1L);
				ticket.setTicketStatusName("New");
				ticket.setIssueSummary(subCategory.getSubCategoryName());
				ticket.setTicketSubCategoryName(subCategory.getSubCategoryName());
				ticket.setTicketCategoryName(subCategory.getCategoryName());
				if (ticket.getCreatedDate() == null)
					ticket.setCreatedDate(System.currentTimeMillis());
				tickets.add(s.gson.toJsonTree(ticket));
			}
			return ticket;
		});
	}
}
