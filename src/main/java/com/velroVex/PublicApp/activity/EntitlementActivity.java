/*
 * Shows entitled and balance quantities per group and can refresh them from the server. onCreate
 * parses a "response" extra as a PublicAppResponseDto, maps each EntitlementDto to a ProductDto,
 * sorts with EntitlementSort and passes the list to configureData, which inflates a row per item
 * through returnView. The refresh icon posts DashboardActivity's mobile number; the reply returns
 * through processMessage to getEntitlementResponse, which repeats the mapping and stores the reply
 * in DashboardActivity.entitlementDtoList. The network helper, HTTP wrapper and progress dialog
 * are created once in onCreate and reused by every refresh.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.EntitlementDto;
import com.velroVex.PublicApp.Dto.ProductDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.EntitlementSort;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class EntitlementActivity extends BaseActivity {

	/**
	 * Entitlements from the latest data, either the launch extra or a successful refresh; replaced
	 * as a whole each time.
	 */
	List<EntitlementDto> listEntitlement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entitlement);
		// Created before any request can be sent; getEntitlementRequest relies on these being set.
		networkConnection = new NetworkConnection(EntitlementActivity.this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(EntitlementActivity.this);
		TextView tvEntitlementTitle = (TextView) findViewById(R.id.tvMyPds);
		/**
		 * To change the Font using asset folder
		 */
		Typeface typeFace = Typeface
				.createFromAsset(getAssets(), "fonts/Impact.ttf");
		tvEntitlementTitle.setTypeface(typeFace, Typeface.NORMAL);
		try {
			// Without a "response" extra no rows are added until a refresh succeeds; a null extras
			// bundle throws and is caught below.
			if (getIntent().getExtras().getString("response") != null) {
				String response = getIntent().getExtras().getString("response");
				Gson gson = new Gson();
				PublicAppResponseDto publicAppResponseDto = gson.fromJson(
						response, PublicAppResponseDto.class);
				Log.e("ListEntitlement", "" + publicAppResponseDto.toString());
				listEntitlement = publicAppResponseDto.getEntitlementDto();
				List<ProductDto> productDto = new ArrayList<ProductDto>();
				// Entitled quantity maps to quantity and current quantity to balance; a null
				// entitlement list throws into the catch and no rows are drawn.
				for (EntitlementDto entitlementDto : listEntitlement) {
					ProductDto dto = new ProductDto();
					dto.setGroupName(entitlementDto.getGroupName());
					dto.setLgroupName(entitlementDto.getLgroupName());
					dto.setQuantity(entitlementDto.getEntitledQuantity());
					dto.setBalanceQuantity(entitlementDto.getCurrentQuantity());
					dto.setNoOfAdults(entitlementDto.getNumOfAdults());
					dto.setNoOfChildren(entitlementDto.getNumOfChilds());
					// Units come from the first product of the group only; a group with no
					// products keeps null units, and returnView then leaves its unit views
					// untouched.
					if (entitlementDto.getProductList() != null && !entitlementDto.getProductList().isEmpty()) {
						dto.setUnit(entitlementDto.getProductList().get(0).getProductUnit());
						dto.setLproductUnit(entitlementDto.getProductList().get(0).getLProductUnit());
					}
					productDto.add(dto);
				}
				// The sorted list returned replaces the unsorted one, and rows are added in that
				// order.
				productDto = new EntitlementSort().arrayListSort(productDto);
				configureData(productDto);
			}
		} catch (Exception e) {
			Log.e("Exception Entitlement Activity ", e.toString());
		}

		ImageView ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
		ivRefresh.setOnClickListener(new View.OnClickListener() {
			@Override

			public void onClick(View v) {
				// Each tap sends a fresh request keyed only by DashboardActivity.mobileNo.
				PublicAppRequestDto publicAppRequestDto = new PublicAppRequestDto();
				publicAppRequestDto.setMobileNumber(DashboardActivity.mobileNo);
				getEntitlementRequest(publicAppRequestDto);

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The heading is replaced only for the exact value "ta"; for other languages the layout
		// text stays.
		if (GlobalAppState.language.equals("ta")) {
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			String entitlement = getResources()
					.getString(R.string.entitlement);

			setTamilText(tvHeading, (new Util()).unicodeToLocalLanguage(entitlement));
		}
		// Paired with reportActivityStop in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	/**
	 * Clears the container first, so a refresh replaces the rows rather than appending. Items
	 * whose quantity is null or exactly 0.0 are skipped, and count tracks the rows added so the
	 * empty-state text shows only when there are none.
	 */
	private void configureData(List<ProductDto> productDto) {
		try {
			LinearLayout llAdapter = (LinearLayout) findViewById(R.id.entitlement_adapter);
			Log.e("ListEntitlement", productDto.toString());
			Log.e("LESize", "" + productDto.size());
			llAdapter.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			int count = 0;
			// For example, items with quantities 35.0, 0.0 and null add one row, count ends at 1
			// and the empty text is hidden.
			for (int i = 0; i < productDto.size(); i++) {
				if (productDto.get(i).getQuantity() != null
						&& productDto.get(i).getQuantity() != 0.0) {
					count++;
					View view = returnView(inflater, productDto.get(i), i);
					llAdapter.addView(view);
				}
			}
			TextView tvNoEntitle = (TextView) findViewById(R.id.tv_no_entitle);
			if (count == 0) {
				tvNoEntitle.setVisibility(View.VISIBLE);

			} else {
				tvNoEntitle.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

	}

	/**
	 * Fills one inflated row from dto; null values leave the layout's default text in place.
	 */
	private View returnView(LayoutInflater inflater, ProductDto dto, int i) {

		// Inflated with no parent; configureData adds it to the container afterwards.
		View view = inflater.inflate(R.layout.adapter_entitlement, null);
		TextView tvProductName = (TextView) view
				.findViewById(R.id.product_name);
		TextView tvEntitledQty = (TextView) view
				.findViewById(R.id.tvEntitledQuantity);
		TextView tvBalanceQty = (TextView) view
				.findViewById(R.id.tvBalanceQuantity);
		TextView tvEntitledUnit = (TextView) view
				.findViewById(R.id.tvEntitledUnit);
		TextView tvBalanceUnit = (TextView) view
				.findViewById(R.id.tvBalanceUnit);
		TextView tvAdults = (TextView) view.findViewById(R.id.tvAdults);
		TextView tvChild = (TextView) view.findViewById(R.id.tvChild);
		try {
			// Quantities always show three decimals, e.g. 2.5 becomes "2.500" and 0.25 becomes
			// "0.250".
			NumberFormat formatter2 = new DecimalFormat("#0.000");
			if (dto.getQuantity() != null)
				tvEntitledQty.setText("" + formatter2.format(dto.getQuantity()));
			if (dto.getBalanceQuantity() != null)
				tvBalanceQty.setText(""
						+ formatter2.format(dto.getBalanceQuantity()));

			if (dto.getNoOfAdults() != null)
				tvAdults.setText("" + dto.getNoOfAdults());
			if (dto.getNoOfChildren() != null)
				tvChild.setText("" + dto.getNoOfChildren());
			// For Tamil the localized unit and group name are used; otherwise the plain unit is
			// shown as is and the group name still passes through unicodeToLocalLanguage.
			if (GlobalAppState.language.equals("ta")) {
				if (dto.getLproductUnit() != null) {
					tvEntitledUnit.setText((new Util()).unicodeToLocalLanguage(dto
							.getLproductUnit()));
					tvBalanceUnit.setText((new Util()).unicodeToLocalLanguage(dto
							.getLproductUnit()));}
				if (dto.getLgroupName() != null) {
					tvProductName.setText((new Util()).unicodeToLocalLanguage(dto
							.getLgroupName()));
				}
			} else {
				if (dto.getUnit() != null) {
					tvEntitledUnit.setText((dto.getUnit()));
					tvBalanceUnit.setText(dto
							.getUnit());}
				if (dto.getGroupName() != null) {
					tvProductName.setText((new Util()).unicodeToLocalLanguage(dto
							.getGroupName()));
				}}

			// Both caption labels are set through setTamilText on every row, whatever the
			// language.
			TextView tvEntitleQty = (TextView) view
					.findViewById(R.id.entitle_quantity);
			String entitleQuantity = getResources().getString(
					R.string.entitleQuantity);

			setTamilText(tvEntitleQty, (new Util()).unicodeToLocalLanguage(entitleQuantity));

			TextView tvBalanceQua = (TextView) view
					.findViewById(R.id.balance_qua);
			String balanceQua = getResources().getString(R.string.balanceQua);

			setTamilText(tvBalanceQua, (new Util()).unicodeToLocalLanguage(balanceQua));
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return view;

	}

	/**
	 * The following method will send request to get entitlement details.
	 */
	public void getEntitlementRequest(PublicAppRequestDto publicAppRequestDto) {
		// Requires onCreate to have set networkConnection, progressBar and httpConnection.
		try {
			if (networkConnection.isNetworkAvailable()) {

				Gson gson = new Gson();
				Log.e("requestEntitlement", publicAppRequestDto.toString());
				String request = gson.toJson(publicAppRequestDto);
				StringEntity entity = new StringEntity(request, "UTF-8");
				progressBar.show();
				// Touches outside the dialog do not cancel it, so it stays up until a reply or an
				// error path dismisses it.
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection
						.sendRequest(
								"/publicapp/getentitlements",
								null,
								ServiceListenerType.BENEFICIARY_ENTITLEMENT_INFO_REQUEST,
								SyncHandler, RequestType.POST, entity, this);
			}
			else{
				String message = getResources().getString(R.string.noConnectionAvailable);
				Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(message));

			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}

	@Override
	protected void processMessage(Bundle data, ServiceListenerType serviceType) {
		// Replies for any other listener type dismiss the dialog and show the
		// service-not-available message without leaving the screen.
		switch (serviceType) {
		case BENEFICIARY_ENTITLEMENT_INFO_REQUEST:
			getEntitlementResponse(data);
			break;
		default:
			if (progressBar != null)
				progressBar.dismiss();
					String message = getResources().getString(R.string.serviceNotAvailable);
					Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(message));
			
		}
	}

	/**
	 * Processes Beneficiary Entitlement Information Response from Server
	 */
	private void getEntitlementResponse(Bundle data) {
		try {
			String mRetryAttempt;
			String response = data.getString("RESPONSE_DATA");
			Log.e("entitlementResponse", "" + response);
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			PublicAppResponseDto publicAppResponseDto = gson.fromJson(response,
					PublicAppResponseDto.class);
			// Status codes are split as in DateOfBirthUpdateActivity: 400, 401, 403, 500 and 503
			// to showMessage, 0 as success, others looked up in ErrorCodeDescription.
			if (publicAppResponseDto.getStatusCode() == 400
					|| publicAppResponseDto.getStatusCode() == 401
					|| publicAppResponseDto.getStatusCode() == 403
					|| publicAppResponseDto.getStatusCode() == 500
					|| publicAppResponseDto.getStatusCode() == 503) {
				showMessage(publicAppResponseDto.getStatusCode());
			} else if (publicAppResponseDto.getStatusCode() == 0) {

				// A success without an entitlement list changes nothing on screen and shows no
				// updated message.
				if (publicAppResponseDto.getEntitlementDto() != null) {
					String statusMessage=getResources().getString(R.string.entitlementUpdated);

					Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(statusMessage));
					// The whole reply is stored in the static DashboardActivity field, overwriting
					// what it held.
					DashboardActivity.entitlementDtoList = publicAppResponseDto;
					listEntitlement = publicAppResponseDto.getEntitlementDto();
					List<ProductDto> productDto = new ArrayList<ProductDto>();
					// Same mapping as in onCreate; a change to one should be made to the other so
					// launch and refresh show the same rows.
					for (EntitlementDto entitlementDto : listEntitlement) {
						ProductDto dto = new ProductDto();
						dto.setGroupName(entitlementDto.getGroupName());
						dto.setLgroupName(entitlementDto.getLgroupName());
						dto.setQuantity(entitlementDto.getEntitledQuantity());
						dto.setBalanceQuantity(entitlementDto
								.getCurrentQuantity());
						dto.setNoOfAdults(entitlementDto.getNumOfAdults());
						dto.setNoOfChildren(entitlementDto.getNumOfChilds());
						if (entitlementDto.getProductList() != null && !entitlementDto.getProductList().isEmpty()) {
							dto.setUnit(entitlementDto.getProductList().get(0).getProductUnit());
							dto.setLproductUnit(entitlementDto.getProductList().get(0).getLProductUnit());
						}
						productDto.add(dto);
					}
					productDto = new EntitlementSort()
							.arrayListSort(productDto);
					configureData(productDto);
				}

			} else {
				boolean found = false;
				// Every matching entry shows its message; when none matches, found stays false and
				// the internal error text is shown.
				for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription
						.values()) {
					if (errorCodeDescription.getErrorCode() == publicAppResponseDto
							.getStatusCode()) {
						if (GlobalAppState.language
								.equalsIgnoreCase("ta")) {
							mRetryAttempt = errorCodeDescription
									.getErrorDescriptionTamil();
							Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(mRetryAttempt));
						} else {
							mRetryAttempt = errorCodeDescription
									.getErrorDescription();
							Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(mRetryAttempt));
						
						}
						found = true;
					}
				}
				if (!found) {
					String message = getResources().getString(R.string.internalError);
					Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(message));
				}
			}
			// Dismissed on every path that does not throw, after any navigation started by
			// showMessage.
			if (progressBar != null) {
				progressBar.dismiss();
			}

		} catch (Exception e) {
			// Covers parse failures and a null reply, which make the status lookup throw.
			if (progressBar != null)
				progressBar.dismiss();
			String message = getResources().getString(R.string.internalError);
			Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(message));

			Log.e("Error", e.toString(), e);
		}
	}

	/**
	 * Validates the Server response code and display corresponding error
	 * message in the UI.
	 */
	private void showMessage(int mStatusCode) {
		// 401 shows a toast, starts EntryActivity and finishes this screen; 503 opens the server
		// error page without finishing; 400, 403 and 500 show the no-connection message.
		if (mStatusCode == 401) {
			Toast.makeText(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(getResources().getString(
					R.string.technicalFault)), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(EntitlementActivity.this,
					EntryActivity.class));
			finish();
		} else if (mStatusCode == 503) {
			startActivity(new Intent(EntitlementActivity.this,
					ServerErrorPageActivity.class));
		} else {
			String message = getResources().getString(R.string.noConnectionAvailable);
			Util.messageBar(EntitlementActivity.this, (new Util()).unicodeToLocalLanguage(message));

		}
	}

	@Override
	public void onBackPressed() {
		// Back starts DashboardActivity with the stored mobile number and finishes this screen
		// rather than returning through the back stack.
		Intent intent = new Intent(EntitlementActivity.this,
				DashboardActivity.class);
		intent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}

	public void clickBack(View v) {
		onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing when the activity is destroyed; any exception from
		// dismiss is ignored.
		try {
			if(progressBar!=null)
				progressBar.dismiss();
		} catch (Exception e) {
		}	}

}
