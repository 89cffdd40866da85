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
import com.velroVex.PublicApp.Dto.FPSStockDto;
import com.velroVex.PublicApp.Dto.ProductDto;
import com.velroVex.PublicApp.Dto.PublicAppRequestDto;
import com.velroVex.PublicApp.Dto.PublicAppResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

// Shows the FPS stock list and lets the user refresh it from the server
public class FPSStocksActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set content view
		setContentView(R.layout.activity_fpsstocks);
		// The network checker, HTTP client and progress dialog are created before the refresh
		// listener is attached, because getFpsStockRequest uses all three.
		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		// Set the Impact font for the title
		TextView tv = (TextView) findViewById(R.id.tvMyPds);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Impact.ttf");
		tv.setTypeface(tf, Typeface.NORMAL);
		// If the intent carries no extras bundle, the exception is only logged and the stock list
		// stays empty with no no-records view shown.
		try{
			// Here I get the FPS LIST
	if(getIntent().getExtras().getString("response")!=null){
			String listBeneficiary = getIntent().getExtras()
					.getString("response");
			Gson gson = new Gson();
			PublicAppResponseDto publicAppResponseDto = gson.fromJson( listBeneficiary,
					PublicAppResponseDto.class);
			Log.e("ListStock", publicAppResponseDto.toString());
			// Create separate list for get stocks
			List<FPSStockDto> fpsStockDto = publicAppResponseDto.getFpsStockDto();
			// Stock entries are copied into ProductDto so configureData can render both the data
			// passed in and the refreshed server data.
			List<ProductDto>productList = new ArrayList<ProductDto>();
			// For loop for get values from FpsStockDto dto class by the using
			// list and then set to the ProductDto dto class using the setters
			for (FPSStockDto fps : fpsStockDto) {
				ProductDto productDto=new ProductDto();
				productDto.setProductname(fps.getProductName());
				productDto.setLproductName(fps.getLocalProductName());
				productDto.setQuantity(fps.getCurrentQty());
				productDto.setUnit(fps.getProductUnit());
				productDto.setLproductUnit(fps.getLocalProductUnit());
				// Add all values in the product list using the add method
				productList.add(productDto);	
			}
			// This productList is call in configureData method and pass the
			// parameter in the method
			configureData(productList);
		}
		}catch(Exception e){
			Log.e("Exception FPSStockActivity ", e.toString());
		}
		
		// When the refresh image is clicked, request the FPS stock again
		ImageView ivRefresh=(ImageView) findViewById(R.id.ivRefresh);
		// Each tap sends a new request for DashboardActivity.mobileNo. The dialog shown for it
		// stays up until the response or an exception dismisses it.
		ivRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					PublicAppRequestDto publicAppRequestDto = new PublicAppRequestDto();
					publicAppRequestDto.setMobileNumber(DashboardActivity.mobileNo);
						getFpsStockRequest(publicAppRequestDto);
			}
		});
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Check language
		if (GlobalAppState.language.equals("ta")) {
			setTamilTextHeader((TextView) findViewById(R.id.tvHeading), new Util()
					.unicodeToLocalLanguage(getResources().getString(
							R.string.fpsStocks)));		
			// Print in the tamil format
			setTamilText((TextView) findViewById(R.id.tvProducts), new Util()
			.unicodeToLocalLanguage(getResources().getString(
					R.string.products)));
			// Print in the tamil format
			setTamilText((TextView) findViewById(R.id.tvQty), new Util()
			.unicodeToLocalLanguage(getResources().getString(
					R.string.availableQuantity)));
		}
					
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	// Configuring data in GUI
	private void configureData(List<ProductDto> productList) {
		try{
			LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.product_adapter);
			LinearLayout linearLayoutNoRecords = (LinearLayout) findViewById(R.id.linearLayoutNoRecords);
			int listSize= productList.size();
			Log.e("LSize", ""+listSize);
			// An empty list clears any rows from an earlier load and shows the no-records view. It
			// returns before the loop so no rows are inflated.
			if (listSize == 0) {
				// if record is 0 then show No record and Text view else hide
				linearLayoutNoRecords.setVisibility(View.VISIBLE);
				Log.e("ListSize", ""+listSize);
				myLinearLayout.removeAllViews();
				// Then return point
				return;
			} else {
				linearLayoutNoRecords.setVisibility(View.GONE);
			}
			// Remove all stored Product reference data in layout
			myLinearLayout.removeAllViews();
			// Rows are rebuilt from scratch on every call, so a refresh replaces the list rather
			// than appending to it.
			Log.e("ListStocks", productList.toString());
			// For loop for return the view
			for (int i = 0; i < productList.size(); i++) {
				ProductDto productDto = productList.get(i);
				myLinearLayout.addView(returnView(LayoutInflater.from(this), productDto, i));
			}
			// If any error is here log it
		}catch(Exception e){
			Log.e("Error", e.toString());
		}
	}

	// Build one row of the stock list for the given product
	private View returnView(LayoutInflater inflater,
			ProductDto productDto, int i) {
		// This adapter is to inflater the view .So reference
		// for view is inflater
		View view = inflater.inflate(R.layout.fps_stocks_adapter, null);
		// The id is get for text view
		TextView tvProducts = (TextView) view.findViewById(R.id.tvProducts);
		TextView tvQty = (TextView) view.findViewById(R.id.tvQuantity);
		TextView tvProductUnit = (TextView) view.findViewById(R.id.tvProductUnit);
		// check the language
		if (GlobalAppState.language.equals("ta")) {
			// change the string to unicode
			if (productDto.getLproductName() != null) {
				tvProducts.setText(new Util()
						.unicodeToLocalLanguage(productDto.getLproductName()));
			}
			// "#0.000" always gives three decimals and at least one integer digit: 2.5 becomes
			// "2.500" and 0.25 becomes "0.250". A null quantity leaves the layout's default text.
			NumberFormat nf = new DecimalFormat("#0.000");
			if (productDto.getQuantity() != null) {
				tvQty.setText("" + nf.format(productDto.getQuantity()));
			}
			if (productDto.getLproductUnit() != null) {
				tvProductUnit.setText(new Util()
				.unicodeToLocalLanguage(productDto.getLproductUnit()));
			}
		} else {
			// In English, each field is set only when its value is non-null; otherwise the
			// inflated row keeps its default text.
			if (productDto.getProductname() != null) {
				tvProducts.setText(productDto.getProductname());
			}
			NumberFormat nf = new DecimalFormat("#0.000");
			if (productDto.getQuantity() != null) {
				tvQty.setText("" + nf.format(productDto.getQuantity()));
			}
			if (productDto.getUnit() != null) {
				tvProductUnit.setText(productDto.getUnit());
			}
		}

		return view;
	}
	
	// Get Beneficiary Stock Request
		public void getFpsStockRequest(
				PublicAppRequestDto publicAppRequestDto) {
			try {
				// Without a network only a message is shown. No dialog is opened and nothing is
				// sent.
				if (networkConnection.isNetworkAvailable()) {
					// Log the "requestEntitlement" detail
					Log.e("requestEntitlement", publicAppRequestDto.toString());
					Gson gson = new Gson();
					String entitlementRequest = gson.toJson(publicAppRequestDto);
					StringEntity entitlementRequestEntity = new StringEntity(
							entitlementRequest, "UTF-8");
					// Show dialog
					progressBar.show();
					// The dialog is shown before sending and cannot be cancelled by touching
					// outside, so it stays until getFpsStockResponse or the catch below dismisses
					// it.
					progressBar.setCanceledOnTouchOutside(false);
					// Send the request to the "getfpsstock",
					// BENEFICIARY_STOCK_INFO_REQUEST from the service listener type, handler, the
					// request type using it POST
					httpConnection.sendRequest("/publicapp/getfpsstock",
							null, ServiceListenerType.BENEFICIARY_STOCK_INFO_REQUEST,
							SyncHandler, RequestType.POST,
							entitlementRequestEntity, this);
				} else {
					// Network error
					Util.messageBar(
							FPSStocksActivity.this,
							new Util().unicodeToLocalLanguage(getResources()
									.getString(R.string.noConnectionAvailable)));
				}
				// If any error shows show the other error
			} catch (Exception e) {
				// Dismiss the dialog bar
				if (progressBar != null) {
					// The failure may come after the dialog was shown (for example from
					// StringEntity or sendRequest), so it is dismissed here before the error
					// message.
					progressBar.dismiss();
				}
				// Show the exception error
				Util.messageBar(
						FPSStocksActivity.this,
						new Util().unicodeToLocalLanguage(getResources()
								.getString(R.string.internalError)));
				Log.e("Error", e.toString(), e);
			}

		}
		@Override
		protected void processMessage(Bundle data,
				ServiceListenerType serviceListenerType) {
			// Only stock responses are handled. Any other listener type dismisses the dialog and
			// opens the server error page.
			switch (serviceListenerType) {
			// If serviceListenerType is BENEFICIARY_STOCK_INFO_REQUEST then call
			// "getFpsStockResponse" method and pass the data to it
			case BENEFICIARY_STOCK_INFO_REQUEST:
				getFpsStockResponse(data);
				break;
			default:
				// Dismiss the dialog bar
				if (progressBar != null)
					progressBar.dismiss();
				// Go to the "ServerErrorPageActivity"
				Intent intent = new Intent(FPSStocksActivity.this,
						ServerErrorPageActivity.class);
				startActivity(intent);
				break;
			}
		}

		private void getFpsStockResponse(Bundle data) {

			try {
				// Get the "RESPONSE_DATA" from the data
				String publicAppResponseDto = data
						.getString("RESPONSE_DATA");
				Log.e("FpsStockInfo", "" + publicAppResponseDto);
				// Create an object for "Gson"
				Gson gson = new GsonBuilder().create();
				// Create an object for PublicAppResponseDto
				PublicAppResponseDto appResponseDto = gson.fromJson( publicAppResponseDto,
						PublicAppResponseDto.class);
				// Get the status code from the PublicAppResponseDto response
				int statusCode = appResponseDto.getStatusCode();
				// For status codes 400, 401, 403, 500 and 503 call the
				// "showMessage" method
				if (statusCode == 401
						|| statusCode == 400
						|| statusCode == 403
						|| statusCode == 500
						|| statusCode == 503) {
					// Send the status code to "showMessage" method
					showMessage(statusCode);
				}
				// For status code "0" (success) refresh the stock list
				else if (statusCode == 0) {
					// A success with no stock list dismisses the dialog but leaves the current
					// rows and the dashboard copy unchanged.
					if (appResponseDto.getFpsStockDto() != null) {
						Util.messageBar(
								FPSStocksActivity.this,
								new Util().unicodeToLocalLanguage(getResources()
										.getString(R.string.stockUpdated)));
						// Refresh the stored the same values in the dashboard
						// list
						DashboardActivity.fpsStockList = appResponseDto;
						// Create separate list for get stocks
						List<FPSStockDto> fpsStockDto = appResponseDto.getFpsStockDto();
						// This is the same mapping as in onCreate. The whole response is also
						// stored on DashboardActivity so the dashboard shows the refreshed stock.
						List<ProductDto>productList = new ArrayList<ProductDto>();
					// For loop for get values from FpsStockDto dto class by the using
					// list and then set to the ProductDto dto class using the setters
						for (FPSStockDto fps : fpsStockDto) {
							ProductDto productDto=new ProductDto();
							productDto.setProductname(fps.getProductName());
							productDto.setLproductName(fps.getLocalProductName());
							productDto.setQuantity(fps.getCurrentQty());
							productDto.setUnit(fps.getProductUnit());
							productDto.setLproductUnit(fps.getLocalProductUnit());
						// Add all values in the product list using the add method
							productList.add(productDto);
						}
						// This productList is call in configureData method and pass the
						// parameter in the method
						configureData(productList);
					}
				} else {
					// The fallback internalError message is shown only when no
					// ErrorCodeDescription entry matches the status code. If several entries share
					// a code, each one shows its message in turn.
					boolean errorStatus = false;
					// Create an enum errorCodeDescription to get error and send
					// the message to the error.
					ErrorCodeDescription[] errorCodeDescription = ErrorCodeDescription
							.values();
					for (ErrorCodeDescription errorCode : errorCodeDescription) {
						if (errorCode.getErrorCode() == appResponseDto
								.getStatusCode()) {
							if (GlobalAppState.language.equalsIgnoreCase("ta")) {
								// change the string to Tamil language uncode
								Util.messageBar(FPSStocksActivity.this,
										(new Util().unicodeToLocalLanguage(errorCode
												.getErrorDescriptionTamil())));
								errorStatus = true;
							} else {
								// change the string to English language uncode
								Util.messageBar(
										FPSStocksActivity.this,
										(new Util().unicodeToLocalLanguage(errorCode
												.getErrorDescription())));
								errorStatus = true;
							}
						}
					}
					if (!errorStatus) {
						Util.messageBar(
								FPSStocksActivity.this,
								new Util().unicodeToLocalLanguage(getResources()
										.getString(R.string.internalError)));
					}
				}
				// Dismiss the dialog bar
				if (progressBar != null)
					progressBar.dismiss();
				// if any error shows show the other error
			} catch (Exception e) {
				// The dialog is dismissed on parse or rendering failures too; the failure itself
				// is only logged.
				if (progressBar != null)
					progressBar.dismiss();
				Log.e("Error", e.toString(), e);
			}
		}
		// Override the onBackPressed() to return to the dashboard
		@Override
		public void onBackPressed() {
			// Back always opens a new dashboard with the mobile number and finishes this screen,
			// instead of returning to whatever was below it.
			Intent intent = new Intent(this, DashboardActivity.class);
			intent.putExtra("mobile", DashboardActivity.mobileNo);
			startActivity(intent);
			finish();
		}
	//Override the setTamilTextHeader where there is a header
	//Set the text according to the xml
	@Override
	public void setTamilTextHeader(TextView textViewId, String value) {
		// This overrides the base version so the header simply takes the already converted string.
		textViewId.setText(value);
	}
	//Show the Message when service monitoring status code entered
	//If any error like 401,503 or Server error then show the error message screen
	private void showMessage(int commandId) {
		// A 401 shows a toast, restarts at EntryActivity and finishes this screen. A 503 opens the
		// server error page and keeps this screen. 400, 403 and 500 show the no-connection
		// message.
		if (commandId == 401) {
			Toast toast = Toast.makeText(this, new Util()
					.unicodeToLocalLanguage(getResources().getString(
							R.string.technicalFault)), Toast.LENGTH_SHORT);
			toast.show();
			startActivity(new Intent(this, EntryActivity.class));
			finish();
		} else if (commandId == 503) {
			startActivity(new Intent(this, ServerErrorPageActivity.class));
		} else {
			Util.messageBar(
					this,
					new Util().unicodeToLocalLanguage(getResources().getString(
							R.string.noConnectionAvailable)));
		}

	}
	//Click the back button and go to the previous menu
	public void clickBack(View view) {
		onBackPressed();
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	//Dismiss the progress dialog when the activity is destroyed
	@Override
	protected void onDestroy() {
			super.onDestroy();
			try {
				// A dialog still showing when the activity is destroyed is dismissed here. Any
				// exception from that call is ignored.
				if (progressBar != null) {
					progressBar.dismiss();
				}
			} catch (Exception e) {
			}
		
	}
}
