/*
 * Shows the change-request status of each member of a family card. onCreate parses the family list
 * from the launching Intent's "response" extra. When the first family has members, it posts a
 * request keyed by that family's id through getStatusFamilyMemeber. The reply comes back through
 * processMessage, which routes the GET_BENEFICIARY_CARD_MUTATION_STATUS type to
 * getCardMutationStatus. That method parses the JSON and either reports an error for the status
 * code or binds the returned change requests to the list through the inner Adapter. The response
 * handlers dismiss the progress dialog that was shown before the request.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class StatusFamilyMember extends BaseActivity 
{
	/**
	 * Holds the last response whose status code was 0.
	 */
	private BeneficiaryChangeRequestDto beneficiaryChangeReqDto;
	/**
	 * Caches the four row TextViews on the row view through setTag, so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder 
	{
		TextView name;
		TextView mod;
		TextView status;
		TextView uidno;
	}

	/**
	 * Members of the first family in the launching payload. It is public and static, so it
	 * outlives this instance and is readable as StatusFamilyMember.listBeneficiary elsewhere.
	 */
	public static List<BeneficiaryDto> listBeneficiary = null;
	private BeneficiaryResultListDto beneficiaryResultListDto;
	private String response;

	@Override
	protected void processMessage(Bundle b, ServiceListenerType dTypeName) 
	{
		// Only the card-mutation status reply is handled. Any other listener type is treated as a
		// server failure: the dialog is dismissed and the server error page is opened.
		switch (dTypeName) 
		{
		case GET_BENEFICIARY_CARD_MUTATION_STATUS:
			getCardMutationStatus(b, "mutation");
			break;
		default:
			if (progressBar != null) 
			{
				progressBar.dismiss();
			}
			startActivity(new Intent(this, ServerErrorPageActivity.class));
			break;
		}
	}

	/**
	 * A 401 shows a technical-fault toast, returns to CardMutationActivity and closes this screen.
	 * A 503 opens the server error page. Every other code reaching here (400, 403 or 500 from
	 * getCardMutationStatus) shows the no-connection message bar.
	 */
	private void showMessage(int statusCode) 
	{
		if(statusCode == 401)
		{
			Toast.makeText(StatusFamilyMember.this,new Util().unicodeToLocalLanguage( getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, CardMutationActivity.class));
			finish();
		}
		else if(statusCode == 503)
		{
			startActivity(new Intent(this, ServerErrorPageActivity.class));
		}
		else
		{
			Util.messageBar(StatusFamilyMember.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}		
	}


	/**
	 * Reads the reply JSON from the bundle's "RESPONSE_DATA" key. For example, code 400 goes to
	 * showMessage and shows the no-connection bar, and code 0 fills the list.
	 */
	private void getCardMutationStatus(Bundle b, String status) 
	{
		try 
		{
			String statusResponse = b.getString("RESPONSE_DATA");
			Log.e("StatusOfMember response", "" + statusResponse);
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			BeneficiaryChangeRequestDto beneficiaryReqDto = gson.fromJson(statusResponse,BeneficiaryChangeRequestDto.class);

			int statusCode = beneficiaryReqDto.getStatusCode();
			// These five codes are handled by showMessage. 0 means success, and any other value is
			// looked up as an application error code.
			if (statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 500 || statusCode == 503) 
			{
				showMessage(statusCode);
			} 
			else 
			{
				if (statusCode == 0) 
				{
					if (beneficiaryReqDto != null) 
					{
						this.beneficiaryChangeReqDto = beneficiaryReqDto;
						List<BeneficiaryChangeRequestDto> beneficiaryChangeRequestDtos = beneficiaryReqDto.getBeneficiaryChangeRequestDtos();
						ListView mListView = (ListView) findViewById(R.id.list);
						// A new Adapter is set for each reply, so the list shows only the latest
						// change requests.
						mListView.setAdapter(new Adapter(this, beneficiaryChangeRequestDtos));
						
					}
				} 
				else 
				{
					boolean wasErrorFound = false;
					// The loop does not stop at the first match, so every constant whose code
					// equals the status shows its description. Tamil text is picked when the app
					// language is "ta", ignoring case.
					for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) 
					{
						if (errorCodeDescription.getErrorCode() == beneficiaryReqDto.getStatusCode()) 
						{
							if (GlobalAppState.language.equalsIgnoreCase("ta")) 
							{
								Util.messageBar(StatusFamilyMember.this,new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
							} 
							else 
							{
								Util.messageBar(StatusFamilyMember.this,new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
							}
							wasErrorFound = true;
						}
					}
					// Used when no ErrorCodeDescription constant carries this code.
					if (!wasErrorFound) 
					{
						Util.messageBar(StatusFamilyMember.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					}
				}
			}
			// Reached after any branch above, including after showMessage has started another
			// activity.
			if (progressBar != null) 
			{
				progressBar.dismiss();
			}
		} catch (Exception exception) 
		{
			// Malformed or missing reply JSON ends here. The dialog is closed and a generic
			// internal-error bar is shown.
			if (progressBar != null) 
			{
				progressBar.dismiss();
			}
			Util.messageBar(StatusFamilyMember.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", exception.toString(), exception);
		}
	}

	/**
	 * Binds each BeneficiaryChangeRequestDto to one row, using the position as the item id. The
	 * list is kept by reference.
	 */
	public class Adapter extends BaseAdapter 
	{
		private final List<BeneficiaryChangeRequestDto> arrayitem;
		private final Context context;
		private final LayoutInflater mInflater;

		public Adapter(Context context, List<BeneficiaryChangeRequestDto> value) 
		{
			super();
			this.arrayitem = value;
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() 
		{
			return arrayitem.size();
		}

		public BeneficiaryChangeRequestDto getItem(int position) 
		{
			return arrayitem.get(position);
		}

		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Inflates a row only when there is no recycled view; otherwise it reuses the holder
		 * stored in the view's tag.
		 */
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			ViewHolder holder;
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.adapter_status_ly,	null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.mod = (TextView) convertView.findViewById(R.id.mod);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.uidno = (TextView) convertView.findViewById(R.id.uidno);

				convertView.setTag(holder);
			} else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Each field falls back to "-NA-" when its value is missing. An exception while
			// binding is only logged, and the row is returned as far as it was filled.
			try 
			{
				if (getItem(position).getModifiedDate() != null) 
				{
					// Two-digit day and month and a four-digit year, separated by slashes.
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					String dateString = sdf.format(getItem(position).getModifiedDate());
					holder.mod.setText(dateString);
				} 
				else
				{
					holder.mod.setText("-NA-");
				}
				if (getItem(position).getUid() != null && getItem(position).getUid().length() > 0) 
				{
					holder.uidno.setText(getItem(position).getUid());
				}
				else
				{
					holder.uidno.setText("-NA-");
				}
				if (getItem(position).getStatus() != null&& getItem(position).getStatus().length() > 0) 
				{
					// The trimmed raw code WAITING_FOR_VERIFICATION is shown as readable text. Any
					// other status is shown exactly as received.
					if (getItem(position).getStatus().trim().equals("WAITING_FOR_VERIFICATION")) 
					{
						holder.status.setText("Waiting for verification");
					}
					else
					{
						holder.status.setText(getItem(position).getStatus());
					}
				}
				else
				{
					holder.status.setText("-NA-");
				}
				// In Tamil, getLname is preferred when non-blank and getName is the fallback;
				// other languages reverse this. For example, with language "ta", a blank Lname and
				// a Name of "X", the row shows "X". Only the preferred field is checked for
				// blankness.
				if (getItem(position).getLname() != null
						|| getItem(position).getName() != null) 
				{
					if (GlobalAppState.language.equalsIgnoreCase("ta")) 
					{
						if (getItem(position).getLname() != null&& !getItem(position).getLname().trim().isEmpty()) 
						{
							holder.name.setText(getItem(position).getLname());
						} 
						else if (getItem(position).getName() != null)
						{
							holder.name.setText(getItem(position).getName());
						}
						else
						{
							holder.name.setText("-NA-");
						}
					} 
					else
					{
						if (getItem(position).getName() != null&& !getItem(position).getName().trim().isEmpty()) 
						{
							holder.name.setText(getItem(position).getName());
						} 
						else if (getItem(position).getLname() != null) 
						{
							holder.name.setText(getItem(position).getLname());
						}
						else
						{
							holder.name.setText("-NA-");
						}
					}
				}
				else
				{
					holder.name.setText("-NA-");
				}
			} catch (Exception e) 
			{
				Log.e("Status", "exception in adapter view.." + e);
			}
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Network, HTTP and progress helpers are created before the extras are read, because
		// getStatusFamilyMemeber uses all three.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status_family_memeber_ly);
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
		Typeface face = Typeface.createFromAsset(getAssets(),"fonts/Impact.ttf");
		tvMyPds.setTypeface(face, Typeface.NORMAL);

		try 
		{
			// If the Intent has no extras, the resulting exception is caught below and only
			// logged.
			if (getIntent().getExtras().getString("response") != null) 
			{
				response = getIntent().getExtras().getString("response");
				Gson gson = new Gson();
				beneficiaryResultListDto = gson.fromJson(response,BeneficiaryResultListDto.class);
				Log.e("ListBeneficiaryFamily",beneficiaryResultListDto.toString());
				List<BeneficiaryResultDto> responseLists = beneficiaryResultListDto.getBeneficiaryList();
				// Only the first family entry is used. An empty beneficiary list throws, and the
				// exception is caught below.
				listBeneficiary = responseLists.get(0).getMembers();
				
				// A null list and an empty list both lead to the "member details" toast, and no
				// request is sent.
				Integer listMembers = (listBeneficiary == null) ? 0 : listBeneficiary.size();
				if ((listBeneficiary == null) || (listMembers == 0)) 
				{
					Toast.makeText(this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.memberDetailsProgress)),Toast.LENGTH_SHORT).show();
				} 
				else 
				{
					// The request carries only the family id, wrapped in a BeneficiaryDto, plus
					// the channel "PUBLIC_APP".
					Long familyId = responseLists.get(0).getId();
					BeneficiaryChangeRequestDto beneficiaryReqDto=new BeneficiaryChangeRequestDto();
					BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
					beneficiaryDto.setId(familyId);
					beneficiaryReqDto.setBeneficiaryDto(beneficiaryDto);
	                beneficiaryReqDto.setChannel("PUBLIC_APP");
	                getStatusFamilyMemeber(beneficiaryReqDto);
				}

			} 
			else 
			{
				// With no "response" extra, the text_show view is made visible instead of loading
				// anything.
				TextView text_show = (TextView) findViewById(R.id.text_show);
				text_show.setVisibility(View.VISIBLE);
			}
		} catch (Exception exception)
		{
			Log.e("MyProfileActivity set Profile Information ",	exception.toString());
		}
	}

	public void clickBack(View view) 
	{
		onBackPressed();
	}

	/**
	 * Serialises the DTO to UTF-8 JSON and POSTs it. The reply is tagged
	 * GET_BENEFICIARY_CARD_MUTATION_STATUS so processMessage sends it to getCardMutationStatus.
	 * Without a network, only a message bar is shown and the dialog is never opened.
	 */
	public void getStatusFamilyMemeber(BeneficiaryChangeRequestDto beneficiaryReqDto) 
	{
		try 
		{
			if (networkConnection.isNetworkAvailable()) 
			{
				Log.e("getStatusOfMemberRequest", beneficiaryReqDto.toString());
				Gson gson = new Gson();
				String jsonSyncDataToServerRequest = gson.toJson(beneficiaryReqDto);
				StringEntity entity = new StringEntity(jsonSyncDataToServerRequest,"UTF-8");
				progressBar.show();
				// Touches outside the dialog cannot close it while the request is running.
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest(
						"/beneficiaryrequest/getchangerequestbybeneficiary",
						null, ServiceListenerType.GET_BENEFICIARY_CARD_MUTATION_STATUS, SyncHandler,
						RequestType.POST, entity, this);
			} else
			{
				Util.messageBar(StatusFamilyMember.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception exception)
		{
			Log.e("Error", exception.toString(), exception);
		}
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		// This check is case-sensitive, unlike the equalsIgnoreCase checks elsewhere in this
		// class.
		if (GlobalAppState.language.equals("ta")) 
		{
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			setTamilText(tvHeading,new Util().unicodeToLocalLanguage(getResources().getString(R.string.Status)));

		}
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onBackPressed() 
	{
		// After the default back handling, CardMutationActivity is opened explicitly and this
		// activity is finished.
		super.onBackPressed();
		this.startActivity(new Intent(StatusFamilyMember.this,CardMutationActivity.class));
		this.finish();
	}

}
