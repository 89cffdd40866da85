// Stand-in for the project's server, written for this project (not the real server): districts,
// taluks per district and villages per taluk, from the seed stubs/data/locations.json.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroVex.PublicApp.Dto.DistrictDto;
import com.velroVex.PublicApp.Dto.DistrictListDto;
import com.velroVex.PublicApp.Dto.TalukDto;
import com.velroVex.PublicApp.Dto.TalukListDto;
import com.velroVex.PublicApp.Dto.VillageDto;
import com.velroVex.PublicApp.Dto.VillageListDto;

final class LocationRoutes {

	private LocationRoutes() {
	}

	/** The seed entries of the given level ("taluks" or "villages") under the parent with that id,
	 *  searched in the given parents. */
	private static List<JsonObject> children(Iterable<JsonElement> parents, String level, String id) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement p : parents)
			if (p.getAsJsonObject().get("id").getAsString().equals(id))
				for (JsonElement child : p.getAsJsonObject().getAsJsonArray(level))
					found.add(child.getAsJsonObject());
		return found;
	}

	private static List<JsonElement> allTaluks(StandInServer s) {
		List<JsonElement> taluks = new ArrayList<>();
		for (JsonElement d : s.data.get("locations").getAsJsonArray())
			d.getAsJsonObject().getAsJsonArray("taluks").forEach(taluks::add);
		return taluks;
	}

	static void register(StandInServer s) {
		s.route("GET", "/district/getall", c -> {
			DistrictListDto answer = new DistrictListDto();
			answer.setDistrictList(new ArrayList<>());
			for (JsonElement d : s.data.get("locations").getAsJsonArray()) {
				DistrictDto district = new DistrictDto();
				district.setId(d.getAsJsonObject().get("id").getAsLong());
				district.setName(d.getAsJsonObject().get("name").getAsString());
				district.setLdistrictName(d.getAsJsonObject().get("ldistrictName").getAsString());
				answer.getDistrictList().add(district);
			}
			return answer;
		});
		s.route("POST", "/taluk/getbydist", c -> {
			TalukListDto answer = new TalukListDto();
			answer.setTalukListDto(new ArrayList<>());
			Long district = c.body(DistrictDto.class).getId();
			for (JsonObject t : children(s.data.get("locations").getAsJsonArray(), "taluks", String.valueOf(district)))
				answer.getTalukListDto().add(s.gson.fromJson(t, TalukDto.class));
			return answer;
		});
		s.route("GET", "/report/village", c -> {
			VillageListDto answer = new VillageListDto();
			answer.setVillageListDto(new ArrayList<>());
			for (JsonObject v : children(allTaluks(s), "villages", c.query("talukid")))
				answer.getVillageListDto().add(s.gson.fromJson(v, VillageDto.class));
			return answer;
		});
	}
}
