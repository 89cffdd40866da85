/*
 * Fetches the beneficiary record for the phone number held by DashboardActivity and shows a
 * three-entry grid menu that opens the add, remove or status screen for family members. onCreate
 * sends the request through HttpClientWrapper, and the reply comes back through processMessage
 * into getCardMutationResponse. That method stores the parsed result in the static
 * beneficiaryResultListDto only when its status code is 0. Menu taps read that field: a tap before
 * a status-0 reply has arrived shows an error. Otherwise the tap passes the record, as JSON under
 * the extra "response", to the chosen screen and closes this one.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

public class CardMutationActivity extends BaseActivity {
	private BeneficiaryAddressDto beneficiaryAddressDto;
	private String response;
	/**
	 * Static, so it outlives this screen. It is cleared when this screen is created and replaced
	 * only when a response arrives with status 0; until then menu taps do not open the next screen.
	 */
	public static BeneficiaryResultListDto beneficiaryResultListDto;
	/**
	 * Menu entries for the grid. The Adapter keeps this same list, so its positions match the ones
	 * the click listener receives.
	 */
	ArrayList<MenuItem> item = new ArrayList<MenuItem>();

	/**
	 * Handles replies the base class passes in for requests this screen made. The card mutation
	 * reply is parsed. Any other listener type closes the progress dialog and opens the server
	 * error page, so an unexpected reply does not leave the dialog showing.
	 */
	@Override
	protected void processMessage(Bundle data, ServiceListenerType requestType) {
		switch (requestType) {

		case BENEFICIARY_CARD_MUTATION:
			getCardMutationResponse(data, "mutation");

			break;

		default:
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Intent serverError = new Intent(CardMutationActivity.this,
					ServerErrorPageActivity.class);
			startActivity(serverError);
			break;
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_card_mutation);

		networkConnection = new NetworkConnection(CardMutationActivity.this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(CardMutationActivity.this);
		final TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
		tvMyPds.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Impact.ttf"), Typeface.NORMAL);
		beneficiaryResultListDto = null;
		// check if get any null value during sending request and from gson
		try {
			// With no mobile number no request is sent, the static result stays null, and every
			// menu tap shows the internal error message.
			if (DashboardActivity.mobileNo != null) {
				BeneficiarySearchDto addressDto = new BeneficiarySearchDto();
				addressDto.setMobileNumber(DashboardActivity.mobileNo);
				Log.e("My Profile request ", "called");
				getCardMutationRequest(addressDto);

			}

		} catch (Exception e) {
			Log.e("MyProfileActivity set Profile Information ", e.toString());
		}

		final GridView androidGridView = (GridView) findViewById(R.id.grid);

		item.add(new MenuItem(getResources().getString(R.string.add_member),
				R.drawable.add_member, R.drawable.activated_icon));
		item.add(new MenuItem(getResources().getString(
				R.string.Remove_Family_Member),
				R.drawable.remove_family_member, R.drawable.activated_icon));
		item.add(new MenuItem(getResources().getString(R.string.Status),
				R.drawable.status_member, R.drawable.activated_icon));

		final Adapter mainadapter = new Adapter(this, item);
		androidGridView.setAdapter(mainadapter);

		// Taps depend on the order set by onCreate: the field was cleared above and is filled only
		// later by a status-0 reply, so the null check guards against tapping before that reply.
		androidGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						try {
							if (beneficiaryResultListDto == null) {
								Util.messageBar(
										CardMutationActivity.this,
										new Util().unicodeToLocalLanguage(getResources()
												.getString(R.string.internalError)));
								return;
							}
							MenuItem listObj = (MenuItem) parent
									.getItemAtPosition(position);
							// Highlights the tapped cell and clears the others, then refreshes the
							// grid so getView repaints each cell with its new background and text
							// colour.
							mainadapter.makeAllUnselect(position);
							mainadapter.notifyDataSetChanged();
							// The target screen is chosen by comparing the entry's label with the
							// same string resources used to build the menu. A label that matches
							// none of the three does nothing beyond the highlight.
							if (listObj.getName().equals(
									getResources().getString(
											R.string.add_member))) {
								Intent intent = new Intent(
										CardMutationActivity.this,
										FamilyMemberActivity.class);
								intent.putExtra("response", new Gson()
										.toJson(beneficiaryResultListDto));
								startActivity(intent);
								finish();

							} else if (listObj
									.getName()
									.equals(getResources().getString(
											R.string.Remove_Family_Member))) {

								Intent intent = new Intent(
										CardMutationActivity.this,
										RemoveMemberActivity.class);
								intent.putExtra("response", new Gson()
										.toJson(beneficiaryResultListDto));
								startActivity(intent);
								finish();

							} else if (listObj.getName().equals(
									getResources()
											.getString(R.string.Status))) {
								Intent intent = new Intent(
										CardMutationActivity.this,
										StatusFamilyMember.class);
								intent.putExtra("response", new Gson()
										.toJson(beneficiaryResultListDto));
								startActivity(intent);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
 
				});

	}

	/**
	 * Sends a POST only when a network is available. The progress dialog is shown first and cannot
	 * be dismissed by an outside touch. It stays up until getCardMutationResponse or the default
	 * branch of processMessage closes it. With no network, a message bar is shown and no dialog
	 * appears.
	 */
	public void getCardMutationRequest(BeneficiarySearchDto addressDto) {
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("getCardMutationRequest", addressDto.toString());
				Gson gson = new Gson();
				String json = gson.toJson(addressDto);
				// Serialises the search object, which carries only the mobile number, to JSON and
				// encodes it as UTF-8 for the request body.
				StringEntity entity = new StringEntity(json, "UTF-8");
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/beneficiaryByMobileNo",
						null,
						ServiceListenerType.BENEFICIARY_CARD_MUTATION,
						SyncHandler, RequestType.POST, entity,
						CardMutationActivity.this);
			} else {
				Util.messageBar(
						CardMutationActivity.this,
						new Util()
								.unicodeToLocalLanguage(getResources()
										.getString(
												R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Back always returns to a fresh DashboardActivity and passes the mobile number along, then
	 * finishes this screen instead of relying on the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent backPage = new Intent(CardMutationActivity.this,
				DashboardActivity.class);
		backPage.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(backPage);
		finish();
	}

	public void clickBack(View view) {
		onBackPressed();
	}

	/**
	 * The heading is rewritten in Tamil only when the app language is exactly "ta". The analytics
	 * start is reported on every start, whatever the language.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (GlobalAppState.language.equals("ta")) {
			TextView textView = (TextView) findViewById(R.id.tvHeading);
			setTamilText(
					textView,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.card_mutation)));
		}
		GoogleAnalytics.getInstance(CardMutationActivity.this)
				.reportActivityStart(CardMutationActivity.this);
	}

	/**
	 * parsing response and showing in view as per response.
	 * 
	 * @param data
	 */
	@SuppressWarnings("null")
	private void getCardMutationResponse(final Bundle data, String mode) {
		try {
			int statusCode = 0;

			Bundle bundle = data;
			// If RESPONSE_DATA is missing, Gson yields null and the getStatusCode call below
			// throws. The catch block then closes the dialog and shows the internal error message.
			String response = bundle.getString("RESPONSE_DATA");
			Log.e("CardmutationActivity response", "" + response);

			final GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			BeneficiaryResultListDto beneficiaryResultsDto = gson.fromJson(
					response, BeneficiaryResultListDto.class);

			statusCode = beneficiaryResultsDto.getStatusCode();
			// These five HTTP-style codes go to showMessage. Code 0 is success. Any other code is
			// looked up in ErrorCodeDescription.
			if (statusCode == 401 || statusCode == 503 || statusCode == 400
					|| statusCode == 403 || statusCode == 500) {
				showMessage(statusCode);
			} else if (statusCode == 0) {
				if (beneficiaryResultsDto != null) {
					beneficiaryResultListDto = beneficiaryResultsDto;
				}

			} else {
				boolean returnValue = false;
				// The loop does not stop at the first match, so every enum entry whose code
				// matches shows its message. Tamil text is used when the language is "ta" in any
				// letter case. returnValue records whether at least one entry matched.
				for (ErrorCodeDescription ec : ErrorCodeDescription.values()) {
					if (ec.getErrorCode() == beneficiaryResultsDto
							.getStatusCode()) {
						if (GlobalAppState.language.equalsIgnoreCase("ta")) {
							Util.messageBar(
									CardMutationActivity.this,
									new Util()
											.unicodeToLocalLanguage(ec
													.getErrorDescriptionTamil()));
						} else {
							Util.messageBar(
									CardMutationActivity.this,
									new Util().unicodeToLocalLanguage(ec
											.getErrorDescription()));
						}
						returnValue = true;
					}
				}

				if (!returnValue) {
					// unknown status code
					Util.messageBar(
							CardMutationActivity.this,
							new Util().unicodeToLocalLanguage(getResources()
									.getString(R.string.internalError)));

				}
			}
			// Runs after every branch, including the 401 branch that has already started the login
			// screen, so the dialog is closed whatever the outcome.
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(
					CardMutationActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.internalError)));

			Log.e("Error", e.toString(), e);
		}

	}

	/**
	 * show message as per status code.
	 * 
	 * @param statusCode
	 */
	private void showMessage(int statusCode) {
		if (statusCode == 401) {
			Toast.makeText(
					CardMutationActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.technicalFault)), Toast.LENGTH_SHORT)
					.show();
			Intent loginAgain = new Intent(CardMutationActivity.this,
					EntryActivity.class);
			startActivity(loginAgain);
			finish();
		} else if (statusCode == 503) {
			Intent serverError = new Intent(CardMutationActivity.this,
					ServerErrorPageActivity.class);
			startActivity(serverError);
		} else {
			Util.messageBar(
					CardMutationActivity.this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.noConnectionAvailable)));
		}
	}

	/**
	 * Grid adapter that tracks which single cell is highlighted. The selection is kept per
	 * position in hashMapSelected, and every entry starts as false.
	 */
	public class Adapter extends BaseAdapter {
		private final HashMap<Integer, Boolean> hashMapSelected;
		private final Context context;
		private final ArrayList<MenuItem> arrayitem;
		private final LayoutInflater mInflater;

		public Adapter(Context context, ArrayList<MenuItem> arrayitem) {
			this.arrayitem = arrayitem;
			this.context = context;
			mInflater = LayoutInflater.from(context);
			hashMapSelected = new HashMap<>();
			for (int j = 0; j < this.arrayitem.size(); j++) {
				hashMapSelected.put(j, false);
			}

		}

		@Override
		public int getCount() {

			return arrayitem.size();
		}

		@Override
		public MenuItem getItem(int position) {
			return arrayitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Marks one position selected and every other key unselected. For example, with 3 items
		 * and position 1 the map becomes {0:false, 1:true, 2:false}. The loop runs up to the map's
		 * size, so it covers exactly the positions set in the constructor plus the one just put.
		 */
		public void makeAllUnselect(int position) {

			hashMapSelected.put(position, true);

			for (int i = 0; i < hashMapSelected.size(); i++) {
				if (i != position)
					hashMapSelected.put(i, false);
			}

		}

		/**
		 * Reuses a recycled cell's ViewHolder, found through its tag, so findViewById runs only
		 * when a cell is first inflated. The icon is always the entry's default_icon. Only the
		 * background and text colour depend on the selection. Any exception while binding is
		 * logged, and the cell is returned as it is.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_card_mt_ly, null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView
						.findViewById(R.id.menu_text);
				holder.iv = (ImageView) convertView.findViewById(R.id.ic_menu);
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {

				holder.title.setText(getItem(position).getName());

				holder.iv.setImageResource(getItem(position).getDefault_icon());

				// Unboxes the stored Boolean. A position with no entry in the map would throw here
				// and be caught below.
				if (hashMapSelected.get(position))

				{
					holder.ly.setBackground(getResources().getDrawable(
							R.drawable.grid_item_on_selector));
					holder.title.setTextColor(getResources().getColor(
							R.color.white));

				} else {
					holder.ly.setBackground(getResources().getDrawable(
							R.drawable.grid_item_selector));
					holder.title.setTextColor(getResources().getColor(
							R.color.black));
				}

			} catch (Exception e) {

				Log.e("Card mutation menu", "exception in adapter view.." + e);
			}

			return convertView;
		}
	}

	/**
	 * Holds one grid entry. name is both the shown label and the key the click listener compares
	 * against string resources, so it must equal that resource text exactly.
	 */
	public class MenuItem {
		public String name;
		public int default_icon;
		public int onselected_icon;

		public MenuItem(String listItemName, int default_IconsList,int onselected_icon) {
			this.name = listItemName;
			this.default_icon = default_IconsList;
			this.onselected_icon=onselected_icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getDefault_icon() {
			return default_icon;
		}

		public void setDefault_icon(int default_icon) {
			this.default_icon = default_icon;
		}

		public int getOnselected_icon() {
			return onselected_icon;
		}

		public void setOnselected_icon(int onselected_icon) {
			this.onselected_icon = onselected_icon;
		}
	}

	/**
	 * Caches the three child views of a grid cell, stored as the cell's tag by getView.
	 */
	class ViewHolder {
		TextView title;
		ImageView iv;
		LinearLayout ly;
	}

}
