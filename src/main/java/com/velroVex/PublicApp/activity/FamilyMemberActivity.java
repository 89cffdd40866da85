/*
 * Lists a family's members in a ListView through the inner Adapter, using the beneficiary JSON
 * passed in the "response" extra. Only the first result's members are used, and they are stored in
 * the static listBeneficiary. The add button sends the re-serialized DTO to AddMemberActivity, and
 * cancel or back returns to CardMutationActivity. processMessage does nothing, so this screen
 * makes no requests. A missing "response" or any failure in setup shows the text_show message
 * instead.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.SimpleDateFormat;
import java.util.List;

public class FamilyMemberActivity extends BaseActivity {
	public static List<BeneficiaryDto> listBeneficiary;
	private BeneficiaryResultListDto beneficiaryResultListDto;
	private String response;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_ly);
		networkConnection = new NetworkConnection(FamilyMemberActivity.this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		
		Typeface Mytypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Impact.ttf");
		TextView tvMainHeading = (TextView) findViewById(R.id.tvMyPds);
		tvMainHeading.setTypeface(Mytypeface, 0);

		try {
			// A null extras bundle throws here and reaches the catch, which shows text_show.
			if (getIntent().getExtras().getString("response") != null) {

				response = getIntent().getExtras().getString("response");
				beneficiaryResultListDto = new Gson().fromJson(response,
						BeneficiaryResultListDto.class);
				Log.e("ListBeneficiaryFamily", ""+ beneficiaryResultListDto.toString());
				List<BeneficiaryResultDto> listBeneficiaryResultDto = beneficiaryResultListDto
						.getBeneficiaryList();

				// Only the first result's members are listed; get(0) needs at least one result.
				listBeneficiary = listBeneficiaryResultDto.get(0).getMembers();
				Integer countMember = (listBeneficiary == null) ? 0 : listBeneficiary.size();
				// An empty list only shows a toast. The count layout still appears with 0, the
				// list stays empty and both buttons are still wired.
				if (listBeneficiary == null || countMember == 0) {
					Toast.makeText(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.memberDetailsProgress)),Toast.LENGTH_SHORT).show();
				}

				((LinearLayout) findViewById(R.id.tlt_count_ly)).setVisibility(View.VISIBLE);

				if (countMember != null)
					((TextView) findViewById(R.id.count_mem)).setText(""+ countMember);

				ListView lv = (ListView) findViewById(R.id.list);
				Adapter adapter = new Adapter(FamilyMemberActivity.this,listBeneficiary);
				lv.setAdapter(adapter);

				Button btn_add = (Button) findViewById(R.id.add);
				btn_add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(FamilyMemberActivity.this,AddMemberActivity.class);
						// The parsed object is serialized again rather than passing the raw
						// string, so only fields BeneficiaryResultListDto declares reach
						// AddMemberActivity.
						i.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
						startActivity(i);
						finish();

					}
				});

				Button btn_cancel = (Button) findViewById(R.id.cancel);
				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onBackPressed();

					}
				});

			} else {
				((TextView) findViewById(R.id.text_show))
						.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e("MyProfileActivity set Profile Information ", e.toString());
			((TextView) findViewById(R.id.text_show))
					.setVisibility(View.VISIBLE);
		}

	}

	public void clickBack(View v) {
		onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (GlobalAppState.language.equals("ta")) {
			setTamilText(
					(TextView) findViewById(R.id.tvHeading),
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.familymembers)));
			
		}
		GoogleAnalytics.getInstance(FamilyMemberActivity.this).reportActivityStart(FamilyMemberActivity.this);
	}

	@Override
	public void onBackPressed() {

		// Default back handling runs first, and only then is CardMutationActivity started.
		super.onBackPressed();
		Intent i = new Intent(FamilyMemberActivity.this,
				CardMutationActivity.class);
		startActivity(i);
		finish();

	}

	@Override
	protected void processMessage(Bundle bundle, ServiceListenerType type) {

	}

	/**
	 * Binds the member list to recycled rows through ViewHolder tags; getCount returns 0 for a
	 * null list, so the ListView shows nothing.
	 */
	public class Adapter extends BaseAdapter {
		private final Context context;
		private final List<BeneficiaryDto> arrayitem;
		private final LayoutInflater mInflater;

		public Adapter(Context context, List<BeneficiaryDto> arrayList) {

			this.arrayitem = arrayList;
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return arrayitem == null ? 0 : arrayitem.size();
		}

		@Override
		public BeneficiaryDto getItem(int arg0) {
			return arrayitem.get(arg0);

		}

		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}

		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// Views are inflated and looked up only when there is no recycled row; a recycled row
			// reuses the holder stored in its tag.
			if (view == null) {
				view = mInflater.inflate(R.layout.adapter_family_member, null);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.dob = (TextView) view.findViewById(R.id.dob);
				holder.gender = (TextView) view.findViewById(R.id.gender);
				holder.relation = (TextView) view.findViewById(R.id.relation);
				holder.uidno = (TextView) view.findViewById(R.id.uidno);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// If binding fails partway, the catch leaves the remaining fields of a recycled row
			// showing the previous member's text.
			try {
				if (getItem(position).getDob() != null) {

					SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");
					String date = simpl.format(getItem(position).getDob());
					holder.dob.setText("" + date);
				} else {
					holder.dob.setText("-NA-");
				}

				// "-NA-" for both name and relation only when all four name and relation fields
				// are null.
				if ((getItem(position).getLocalName() == null)
						&& (getItem(position).getName() == null)
						&& (getItem(position).getLrelations() == null)
						&& (getItem(position).getRelations() == null)) {

					holder.name.setText("-NA-");
					holder.relation.setText("-NA-");

				} else {

					// Same language rule as FamilyInfoActivity: Tamil prefers the local name and
					// relation, others the plain ones, with "-NA-" when nothing fits.
					if (GlobalAppState.language.equalsIgnoreCase("ta")) {
						if (getItem(position).getLocalName() != null && !getItem(position).getLocalName().trim().isEmpty()) 
							holder.name.setText(getItem(position).getLocalName());
						else if (getItem(position).getName() != null)
							holder.name.setText(getItem(position).getName());
						else
							holder.name.setText("-NA-");

						if (getItem(position).getLrelations() != null)
							holder.relation.setText(getItem(position).getLrelations());
						else
							holder.relation.setText("-NA-");

					} else {
						if (getItem(position).getName() != null && !getItem(position).getName().trim().isEmpty())
							holder.name.setText(getItem(position).getName());
						else if (getItem(position).getLocalName() != null)
							holder.name.setText(getItem(position).getLocalName());
						else
							holder.name.setText("-NA-");

						if (getItem(position).getRelations() != null)
							holder.relation.setText(getItem(position).getRelations());
						else
							holder.relation.setText("-NA-");

					}
				}

				// Any letter other than 'M' is shown as female; a non-letter value shows "-NA-".
				if (Character.isLetter(getItem(position).getGender())) {
					if (getItem(position).getGender() == 'M')

						holder.gender.setText(getResources().getString(
								R.string.male));
					else
						holder.gender.setText(getResources().getString(
								R.string.female));

				} else {
					holder.gender.setText("-NA-");
				}

				if (getItem(position).getUid() != null
						&& getItem(position).getUid().length() > 0) {
					// The uid is shown in full here, unlike the masked form in FamilyInfoActivity.
					holder.uidno.setText(getItem(position).getUid());
				} else {
					holder.uidno.setText("-NA-");
				}
			} catch (Exception e) {
				Log.e("Card mutation menu", "exception in adapter view.." + e);

			}
			return view;
		}
	}

	/**
	 * Caches the five row TextViews so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView name, dob, gender, relation, uidno;

	}
}
