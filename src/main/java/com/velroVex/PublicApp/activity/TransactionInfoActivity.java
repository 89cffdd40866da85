/*
 * Shows a beneficiary's transactions for a chosen month and year, fetched from the server and
 * drawn as nested views. onCreate sends a first request for the current month. After that, the
 * month and year spinners write monthSelected and yearSelected, and getMonthYear turns those into
 * a search DTO that getTransactionRequest posts. The reply arrives in processMessage and is parsed
 * into a TransactionListDto. On status 0, configureData inflates one row per transaction, and
 * configureSubData fills each row with product sub-rows. The progress dialog is shown before a
 * request goes out and dismissed when the reply is handled or the activity is destroyed.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.BillItemDto;
import com.velroVex.PublicApp.Dto.TransactionDto;
import com.velroVex.PublicApp.Dto.TransactionListDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.TransactionSort;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.entity.StringEntity;

public class TransactionInfoActivity extends BaseActivity {

	
	
	/**
	 * One-based month sent in requests (1 for the first list entry). It is set by
	 * LoadMonthDefaultSpinner and by the month listener, and the year listener clamps it.
	 */
	private int monthSelected;
	/**
	 * Year taken from the year spinner; LoadMonthSpinner compares it with the current year to
	 * decide how many months to offer.
	 */
	private Integer yearSelected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_info);
		
		TextView tvMyPDS = (TextView)findViewById( R.id.tvMyPds );
		tvMyPDS.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf"), Typeface.NORMAL);
		
		networkConnection=new NetworkConnection(this);
		httpConnection=new HttpClientWrapper();
		progressBar=new CustomProgressDialog(this);
		
		// Calendar.MONTH is zero-based, so monthValue is 0 for the first month; the request below
		// adds 1.
		Calendar calendar=Calendar.getInstance();
		int monthValue=calendar.get(Calendar.MONTH);
		Log.e("MonthValue", ""+monthValue);
		int yearValue=calendar.get(Calendar.YEAR);
		
		// The first request is sent only when the dashboard has stored a mobile number, and unlike
		// getMonthYear it sets no size or page.
		if(DashboardActivity.mobileNo!=null){
			BeneficiarySearchDto beneficiarySearchDto=new BeneficiarySearchDto();
			beneficiarySearchDto.setMobileNumber(DashboardActivity.mobileNo);
			beneficiarySearchDto.setMonth(monthValue+1);
			beneficiarySearchDto.setYear(yearValue);
			
			getTransactionRequest(beneficiarySearchDto);
		}
		
		final Spinner monthSpinner=(Spinner)findViewById(R.id.spinnerMonth);
		final Spinner yearSpinner=(Spinner)findViewById(R.id.spinnerYear);
		LoadMonthDefaultSpinner(monthSpinner);
		LoadYearSpinner(yearSpinner);
		
		// Index 1 is the current year, because LoadYearSpinner lists the previous year first.
		// Passing false sets the selection without animation, and the listeners are attached only
		// after both initial selections are made.
		yearSpinner.setSelection(1, false);
		yearSelected=yearValue;
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			// The month is found by matching the displayed text against the month resource
			// strings, not by position.
			String selectedMonth=(String) parent.getItemAtPosition(position);
			String []listOfArrayMonth=new String[12];
			
			
			listOfArrayMonth[0]=getResources().getString(R.string.jan_t);
			listOfArrayMonth[1]=getResources().getString(R.string.feb_t);
			listOfArrayMonth[2]=getResources().getString(R.string.mar_t);
			listOfArrayMonth[3]=getResources().getString(R.string.apr_t);
			listOfArrayMonth[4]=getResources().getString(R.string.may_t);
			listOfArrayMonth[5]=getResources().getString(R.string.jun_t);
			listOfArrayMonth[6]=getResources().getString(R.string.jul_t);
			listOfArrayMonth[7]=getResources().getString(R.string.aug_t);
			listOfArrayMonth[8]=getResources().getString(R.string.sep_t);
			listOfArrayMonth[9]=getResources().getString(R.string.oct_t);
			listOfArrayMonth[10]=getResources().getString(R.string.nov_t);
			listOfArrayMonth[11]=getResources().getString(R.string.dec_t);	
				
			// For example, picking the entry equal to listOfArrayMonth[3] sets monthSelected to 4.
			// If no string matches, monthSelected keeps its earlier value.
			for(int index=0;index<listOfArrayMonth.length;index++){
				
				
				if(selectedMonth.trim().equals(listOfArrayMonth[index])){
					monthSelected=index+1;
					Log.e("MonthSelected",""+monthSelected);
				}
			}
			// Every month selection sends a new request for page 0.
			getMonthYear();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter holds an Integer[], so the selected item casts straight to Integer.
				yearSelected=(Integer) parent.getItemAtPosition(position);
				// The month list is rebuilt for the new year, so it can shrink. Example: July
				// (monthSelected 7) was chosen in the previous year, and the user switches to the
				// current year while it is March. The list now has 3 entries, so monthSelected
				// becomes 3 and the spinner selects index 2.
				LoadMonthSpinner(monthSpinner);
				if(monthSelected>monthSpinner.getCount()){
					monthSelected=monthSpinner.getCount();
				}
				// Subtracting 1 turns the one-based month back into a spinner index.
				monthSpinner.setSelection(monthSelected-1, false);
				Log.e("year",""+String.valueOf(yearSelected));
				getMonthYear();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Only in the Tamil language setting are the heading and month-title texts replaced with
		// converted resource strings.
		if(GlobalAppState.language.equals("ta")){
			TextView tvHeading=(TextView)findViewById( R.id.tvHeading );
			Util util=new Util();
			String heading=util.unicodeToLocalLanguage(getResources().getString(R.string.transaction));
			setTamilTextHeader(tvHeading,heading);
			
			TextView tvMonthYear=(TextView)findViewById( R.id.tvlayoutMonthYearTitle );
			String monthYearTitle=util.unicodeToLocalLanguage(getResources().getString(R.string.selectMonth));
			setTamilText(tvMonthYear,monthYearTitle);
			}
		
	    // Paired with reportActivityStop in onStop.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	/**
	 * Builds the search from the current monthSelected, yearSelected and dashboard mobile number,
	 * asking for the first page of 10. Both spinner listeners call it.
	 */
	private void getMonthYear(){
		BeneficiarySearchDto beneficiarySearchDto=new BeneficiarySearchDto();
		beneficiarySearchDto.setMonth(monthSelected);
		beneficiarySearchDto.setYear(yearSelected);
		beneficiarySearchDto.setMobileNumber(DashboardActivity.mobileNo);
		beneficiarySearchDto.setSize(10);
		beneficiarySearchDto.setPage(0);
		getTransactionRequest(beneficiarySearchDto);
		Log.e("monthSelected",monthSelected+"  YearSelected "+yearSelected);
		
	}
	
	/**
	 * Offers all twelve month names, except for the current year, where the list stops at the
	 * current month.
	 */
	private void LoadMonthSpinner(Spinner spinnerMonth) {

		String[] listOfMonth=new String[12];
		
		listOfMonth[0]=getResources().getString(R.string.jan_t);
		listOfMonth[1]=getResources().getString(R.string.feb_t);
		listOfMonth[2]=getResources().getString(R.string.mar_t);
		listOfMonth[3]=getResources().getString(R.string.apr_t);
		listOfMonth[4]=getResources().getString(R.string.may_t);
		listOfMonth[5]=getResources().getString(R.string.jun_t);
		listOfMonth[6]=getResources().getString(R.string.jul_t);
		listOfMonth[7]=getResources().getString(R.string.aug_t);
		listOfMonth[8]=getResources().getString(R.string.sep_t);
		listOfMonth[9]=getResources().getString(R.string.oct_t);
		listOfMonth[10]=getResources().getString(R.string.nov_t);
		listOfMonth[11]=getResources().getString(R.string.dec_t);	
		
		Calendar calendar=Calendar.getInstance();
		int monthValue=calendar.get(Calendar.MONTH);
		int yearValue=calendar.get(Calendar.YEAR);
		String[] arrayListOfMonth;
			
		// For the current year only the months up to the current one are offered
		if((yearValue==yearSelected)){
			// The copy length is monthValue + 1, so when monthValue is 4 the list keeps the first
			// five months.
			arrayListOfMonth=Arrays.copyOf(listOfMonth, (monthValue+1));
		}else{
			arrayListOfMonth=listOfMonth;
		}
		
		ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<String>(this,R.layout.month_year_spinner_item_textview,arrayListOfMonth);
		monthArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
		spinnerMonth.setAdapter(monthArrayAdapter);
		
	}
	
	/**
	 * Used once on create while the current year is selected. It always cuts the list at the
	 * current month, selects that month, and stores it one-based in monthSelected.
	 */
	private void LoadMonthDefaultSpinner(Spinner spinnerMonth) {
		
		String[] listOfMonth=new String[12];
		
		listOfMonth[0]=getResources().getString(R.string.jan_t);
		listOfMonth[1]=getResources().getString(R.string.feb_t);
		listOfMonth[2]=getResources().getString(R.string.mar_t);
		listOfMonth[3]=getResources().getString(R.string.apr_t);
		listOfMonth[4]=getResources().getString(R.string.may_t);
		listOfMonth[5]=getResources().getString(R.string.jun_t);
		listOfMonth[6]=getResources().getString(R.string.jul_t);
		listOfMonth[7]=getResources().getString(R.string.aug_t);
		listOfMonth[8]=getResources().getString(R.string.sep_t);
		listOfMonth[9]=getResources().getString(R.string.oct_t);
		listOfMonth[10]=getResources().getString(R.string.nov_t);
		listOfMonth[11]=getResources().getString(R.string.dec_t);	
		
		Calendar calendar=Calendar.getInstance();
		int monthValue=calendar.get(Calendar.MONTH);
		
		String[] arrayListOfMonth;
		arrayListOfMonth=Arrays.copyOf(listOfMonth, (monthValue+1));
		
		ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<String>(this,R.layout.month_year_spinner_item_textview,arrayListOfMonth);
		monthArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
		spinnerMonth.setAdapter(monthArrayAdapter);
		spinnerMonth.setSelection(monthValue, false);
		monthSelected=monthValue+1;
	}

	/**
	 * Offers two entries: the previous year at index 0 and the current year at index 1.
	 */
	private void LoadYearSpinner(Spinner spinnerYear) {

		Calendar calendar=Calendar.getInstance();
		int yearValue=calendar.get(Calendar.YEAR);
		
		Integer[] yearArray={(yearValue-1),(yearValue)};
		ArrayAdapter<Integer> yearArrayAdapter = new ArrayAdapter<Integer>(this,R.layout.month_year_spinner_item_textview,yearArray);
		yearArrayAdapter.setDropDownViewResource(R.layout.simple_selectable_list_item);
		spinnerYear.setAdapter(yearArrayAdapter);
		
	}
	/**
	 * Serializes the DTO to JSON and posts it with SyncHandler; the reply comes back through
	 * processMessage as BENEFICIARY_TRANSACTION_INFO_REQUEST. Without a network, only a message is
	 * shown and the progress dialog is never opened. Exceptions are logged only.
	 */
	private void getTransactionRequest(BeneficiarySearchDto beneficiarySearchDto) {
		// get transaction info request
				try {

					if (networkConnection.isNetworkAvailable()) {
						Gson gson = new Gson();
						String json = gson.toJson(beneficiarySearchDto);
						
						Log.e("Transactionrequest", ""+json);
						// The JSON body is encoded as UTF-8.
						StringEntity entity = new StringEntity(json, "UTF-8");
						progressBar.show();

						// Stops a touch outside the dialog from dismissing it while the request is
						// in flight.
						progressBar.setCanceledOnTouchOutside(false);
						String path = "/helpdesk/app/transaction";
						httpConnection.sendRequest(path, null,
								ServiceListenerType.BENEFICIARY_TRANSACTION_INFO_REQUEST,
								SyncHandler, RequestType.POST, entity,this);

					} else {
						Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
					}

				} catch (Exception e) {
					Log.e("Error", e.toString(), e);
				}
	}
	@Override
	protected void processMessage(Bundle bundleObj,
			ServiceListenerType serviceListenerType) {
		// Any listener type other than the transaction reply is treated as a server failure and
		// opens the error page.
		switch (serviceListenerType) {
		case BENEFICIARY_TRANSACTION_INFO_REQUEST:
			getTransactionInformationResponse(bundleObj);
			break;

		default:
			if(progressBar!=null)
			{
				progressBar.dismiss();
			}
			Intent serverPageIntent=new Intent(this,ServerErrorPageActivity.class);
			startActivity(serverPageIntent);
			break;
		}

	}

	/**
	 * Dismisses the progress dialog first, then parses RESPONSE_DATA and acts on its status code.
	 */
	private void getTransactionInformationResponse(
			Bundle bundleObj) {
		
		try {
			if (progressBar != null)
				progressBar.dismiss();
			String responseDataString = bundleObj.getString("RESPONSE_DATA");
			Log.e("Resp", responseDataString);

			Log.e("TransactionInfo", responseDataString);

			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			TransactionListDto transactionInfoListDto = gson.fromJson(
					responseDataString, TransactionListDto.class);

			// Codes 400, 401, 403, 500 and 503 go to showMessage, and 0 means success. Any other
			// code is looked up in ErrorCodeDescription.
			int statusCode = transactionInfoListDto.getStatusCode();
			switch (statusCode) {
			case 400:
				showMessage(statusCode);
				break;
			case 401:
				showMessage(statusCode);
				break;
			case 403:
				showMessage(statusCode);
				break;
			case 500:
				showMessage(statusCode);
				break;
			case 503:
				showMessage(statusCode);
				break;
			case 0:
	
				// A null list leaves the rows already on screen unchanged.
				if (transactionInfoListDto.getList() != null) {
					configureData(transactionInfoListDto.getList());
				}
				break;
			default: {
				boolean isFound = false;
				// The loop does not break, so each enum constant with a matching code shows its
				// message. The Tamil text is used when the language is "ta".
				for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription
						.values()) {
					if (errorCodeDescription.getErrorCode() == transactionInfoListDto
							.getStatusCode()) {
						isFound = true;
						if (GlobalAppState.language.equalsIgnoreCase("ta"))
							Util.messageBar(
									this,
									new Util().unicodeToLocalLanguage(errorCodeDescription
											.getErrorDescriptionTamil()));
						else
							Util.messageBar(
									this,
									new Util().unicodeToLocalLanguage(errorCodeDescription
											.getErrorDescription()));
					}
				}
				if (!isFound) {
					Util.messageBar(this, "Internal error");
				}
			}
			}
			

		} catch (Exception e) {
			// A null response or a JSON parse failure lands here, and a generic message is shown.
			if (progressBar != null)
				progressBar.dismiss();
			Util.messageBar(this, "Internal error");
			Log.e("Error", e.toString(), e);

		}
		
		
	}
	
	/**
	 * For an empty list, shows the no-records layout, hides the bill label and clears the rows.
	 * Otherwise it hides the no-records layout, sets the label text and rebuilds all rows, so each
	 * reply replaces the previous one.
	 */
	private void configureData(List<TransactionDto> listTransactionInfo) {
		try {

			LinearLayout adapterList = (LinearLayout) findViewById(R.id.adapterList);
			LinearLayout linearLayout=(LinearLayout)findViewById(R.id.linearLayoutNoRecords);
			
			Log.e("TrandactionList", listTransactionInfo.toString());
			if(listTransactionInfo.size()==0){
				linearLayout.setVisibility(View.VISIBLE);
				TextView tvRecentBill=(TextView) findViewById(R.id.tvBillLabel);
				tvRecentBill.setVisibility(View.GONE);
				Log.e("ListSize", ""+listTransactionInfo.size());
				adapterList.removeAllViews();
			}else{
				linearLayout.setVisibility(View.GONE);
				TextView tvRecentBill=(TextView) findViewById(R.id.tvBillLabel);
				tvRecentBill.setVisibility(View.VISIBLE);
				if(GlobalAppState.language.equalsIgnoreCase("ta"))
				{
					TextView tvRecentBill2=(TextView) findViewById(R.id.tvBillLabel);
					// The Tamil label gets a fixed text size of 17.
					tvRecentBill2.setTextSize(17);
				}
				TextView tvRecentBill1=(TextView) findViewById(R.id.tvBillLabel);
				tvRecentBill1.setText(new Util().unicodeToLocalLanguage( getResources().getString(R.string.recentBillsOnly)));
				adapterList.removeAllViews();
				for (int index = 0; index < listTransactionInfo.size(); index++) {
					TransactionDto transactionDto = listTransactionInfo.get(index);

					LayoutInflater inflater = LayoutInflater.from(TransactionInfoActivity.this);
					// The row index is passed on and later becomes the id of that row's product
					// container.
					View layout = returnView(inflater, transactionDto, index);
					adapterList.addView(layout);
				}
			}
			
			

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	}
	
	/**
	 * Inflates one transaction row and fills its reference, date, time and total. Product sub-rows
	 * are then added through configureSubData, and any exception is logged while the partly filled
	 * row is still returned.
	 */
	private View returnView(LayoutInflater inflater,
			TransactionDto transactionDto, int position) {

		View convertView = inflater.inflate(R.layout.adapter_transaction_info,
				null);
		Log.e("TrandactionDto", transactionDto.toString());
		TextView tvTransactionNo = (TextView) convertView
				.findViewById(R.id.tvTransactionNo);
		TextView tvTransactionDate = (TextView) convertView
				.findViewById(R.id.tvTransactionDate);
		TextView tvTransactionTime = (TextView) convertView
				.findViewById(R.id.tvTransactionTime);
		TextView tvTransactionRs = (TextView) convertView
				.findViewById(R.id.tvTransactionRs);
		
		try {
			
			if(GlobalAppState.language.equals("ta") )
			{
				TextView tvProductLabel=(TextView)convertView.findViewById( R.id.tvProductLabel );
				Util util=new Util();
				String productLabel=util.unicodeToLocalLanguage(getResources().getString(R.string.products));
				setTamilText(tvProductLabel,productLabel);
				
				TextView tvQuantityLabel=(TextView)convertView.findViewById( R.id.tvQuantityLabel );
				String quantityLabel=util.unicodeToLocalLanguage(getResources().getString(R.string.quantity));
				setTamilText(tvQuantityLabel,quantityLabel);
				
				TextView tvPriceLabel=(TextView)convertView.findViewById( R.id.tvPriceLabel );
				String priceLabel=util.unicodeToLocalLanguage(getResources().getString(R.string.price));
				setTamilText(tvPriceLabel,priceLabel);
			}
			
			if (transactionDto.getTransactionRef() != null) {
				tvTransactionNo.setText(transactionDto.getTransactionRef());
			}
			// The date uses the device locale and default time zone, while the time below is
			// formatted in Asia/Calcutta.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd-MMM-yyyy", Locale.getDefault());
			// The transaction date is a millisecond count: it is compared with 0 below and wrapped
			// in a Date.
			String dateFormat = simpleDateFormat.format(transactionDto
					.getTransactionDate());
			// A zero timestamp leaves both the date and the time fields blank.
			if (transactionDto.getTransactionDate() != 0) {
				tvTransactionDate
						.setText(dateFormat);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"hh:mm a");
				sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
				String timeComplete = sdf.format(new Date(transactionDto
						.getTransactionDate()));
				tvTransactionTime.setText(timeComplete);
			}
			// Totals show two decimals, so 12.5 is shown as "12.50".
			DecimalFormat decim = new DecimalFormat("#0.00");
			if (transactionDto.getCost() != null)
				tvTransactionRs.setText("" + decim.format(transactionDto.getCost()));
			
			// Items pass through TransactionSort before their sub-rows are built.
			TransactionSort transactionSort=new TransactionSort();
			configureSubData( transactionSort.arrayListSort(transactionDto.getItems()),position, convertView);
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		return convertView;
	}
	
	/**
	 * Replaces the product container's children with one inflated sub-row per bill item.
	 */
	private void configureSubData(List<BillItemDto> productDtoList, int pos,
			View convertView) {
		try {

			LinearLayout layoutList = (LinearLayout) convertView
					.findViewById(R.id.subAdapterLayout);
			// Each row's container gets its row index as its id; the third transaction's container
			// gets id 2.
			layoutList.setId(pos);
			Log.e("listSize", productDtoList.size() + "  pos " + pos);
			layoutList.removeAllViews();
			for (int index = 0; index < productDtoList.size(); index++) {

				BillItemDto productDto = productDtoList.get(index);
				LayoutInflater inflater = LayoutInflater.from(TransactionInfoActivity.this);
				View sublayout = returnSubView(inflater, productDto, index);
				layoutList.addView(sublayout);
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	}
	
	/**
	 * Inflates one product row. In the Tamil setting it uses getLname, otherwise getName, and it
	 * formats quantity, unit, unit cost and line total.
	 */
	private View returnSubView(LayoutInflater inflater,
			BillItemDto productDto, int position) {

		View convertView = inflater.inflate(R.layout.adapter_product_info, null);
		Log.e("ProductDto", productDto.toString());
		TextView tvProductName = (TextView) convertView
				.findViewById(R.id.tvProductName);
		TextView tvProductQuantity = (TextView) convertView
				.findViewById(R.id.tvProductQuantity);
		TextView tvProductUnit = (TextView) convertView
				.findViewById(R.id.tvProductUnit);
		TextView tvUnitProductCost = (TextView) convertView
				.findViewById(R.id.tvUnitProductCost);
		TextView tvProductCost = (TextView) convertView
				.findViewById(R.id.tvProductCost);
		
		
		if(GlobalAppState.language.equals("ta")){
			if(productDto.getLname()!=null){			
				tvProductName.setText(productDto.getLname());				
			}
		}else{
			if(productDto.getName()!=null){			
				tvProductName.setText(productDto.getName());				
			}
		}
		
		DecimalFormat decim = new DecimalFormat("#0.00");
		// Quantities show three decimals, so 1.5 is shown as "1.500".
		DecimalFormat decim1 = new DecimalFormat("#0.000");
		
		if (productDto.getQuantity() != null)
			tvProductQuantity.setText("" + decim1.format(productDto.getQuantity()));
		
		if (productDto.getProduct_unit() != null)
			tvProductUnit.setText(productDto.getProduct_unit());
		
		if (productDto.getCost() != null)
			tvUnitProductCost.setText(""+decim.format(productDto.getCost()));

		// The line total is quantity times unit cost, for example 2.5 × 30 = 75, shown as "75.00".
		// It is left blank when either value is missing.
		if (productDto.getQuantity() != null && productDto.getCost() != null)
			tvProductCost.setText(""+decim.format(productDto.getQuantity().doubleValue()*productDto.getCost().doubleValue()));
		return convertView;
	}
	
	/**
	 * 401 shows a toast, opens EntryActivity and closes this screen. 503 opens the server error
	 * page. 400, 403 and 500 show the no-connection message bar.
	 */
	private void showMessage(int statusCode) {
		if (statusCode == 401) {
			Toast.makeText(this,
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT)
					.show();
			Intent i = new Intent(this, EntryActivity.class);
			startActivity(i);

			finish();
		} else if (statusCode == 503) {
			Intent serverPageIntent=new Intent(this,ServerErrorPageActivity.class);
			startActivity(serverPageIntent);
		} else {
			Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
		}
	}



	/**
	 * Returns to the dashboard by starting it again with the mobile number as an extra, then
	 * finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, DashboardActivity.class);
		intent.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}

	/**
	 * Does the same as the system back button.
	 */
	public void clickBack(View v) {
		onBackPressed();
	}
	
	/**
	 * Sets the already converted text and applies no extra styling.
	 */
	@Override
	public void setTamilTextHeader(TextView tvText, String strText) {
		tvText.setText(strText);			
	}

	@Override
	public void setTamilText(TextView tvText, String strText) {
		tvText.setText(strText);
		
	}

	@Override
	protected void onStop() {
		super.onStop();

	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}


	/**
	 * Dismisses any dialog still showing so it does not outlive the activity; any exception from
	 * dismissing is ignored.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception e) {

		}
	
	}

}
