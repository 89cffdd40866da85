/*
 * Shows up to ten support tickets from a JSON ticket list passed in the launching Intent's
 * "response" extra. onCreate parses it into TicketDto objects. configureData then sets the
 * displayed total and inflates one row per ticket through returnView. The same raw response string
 * is forwarded to RegisterComplaintActivity by onComplaintFeedback. None of the shown methods
 * sends a request, and processMessage ignores every reply type. Back navigation returns to
 * DashboardActivity, and the options popup offers only logout.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.TicketDto;
import com.velroVex.PublicApp.Dto.TicketListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.LogoutDialog;
import com.velroVex.PublicApp.dialog.MenuAdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketsActivity extends BaseActivity 
{
	/**
	 * Set by configureSubData to the sub-layout it last filled.
	 */
	LinearLayout subLinearLayout;
	List<TicketDto> listTicketDto = null;
	/**
	 * The full ticket count from the payload, not capped at the ten rows shown.
	 */
	int totalNumberOfTickets;
	String response;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets);
		TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
		Typeface face = Typeface.createFromAsset(getAssets(),"fonts/Impact.ttf");
		tvMyPds.setTypeface(face, Typeface.NORMAL);

		networkConnection = new NetworkConnection(this);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		// Without a "response" extra, no tickets are bound and the list stays empty.
		if (getIntent().getExtras().getString("response") != null) 
		{
			response = getIntent().getExtras().getString("response");

			Log.e("ListTicketResponse ", response.toString());

			Gson gson = new Gson();
			TicketListDto ticket = gson.fromJson(response,TicketListDto.class);
			listTicketDto = ticket.getTicketDtos();
			Log.e("TicketList", listTicketDto.toString());
			configureData(listTicketDto);
		}
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		if (GlobalAppState.language.equals("ta")) 
		{
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			setTamilTextHeader(tvHeading,new Util().unicodeToLocalLanguage(getResources().getString(R.string.ticketInfo)));

			TextView tvtotalTickets  = (TextView) findViewById(R.id.tvtotalTickets);
			setTamilText(tvtotalTickets,new Util().unicodeToLocalLanguage(getResources().getString(R.string.totalTickets)));
		}
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void processMessage(Bundle b, ServiceListenerType dTypeName)
	{
		switch (dTypeName)
		{
		// No listener type is handled; every reply is ignored.
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() 
	{
		// Does not call super; it reopens the dashboard with the mobile number kept in
		// DashboardActivity.mobileNo, then finishes.
		Intent intent = new Intent(TicketsActivity.this,DashboardActivity.class);
		intent.putExtra("mobile",DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}

	/**
	 * Any exception while building rows is only logged, leaving whatever rows were already added.
	 */
	private void configureData(List<TicketDto> listTickets) 
	{
		try 
		{
			LinearLayout listLayout = (LinearLayout) findViewById(R.id.listLinearLayout);
			Log.e("ListTickets", listTickets.toString());

			// The dialog is dismissed before binding, whether or not it was showing.
			if (progressBar != null) 
			{
				progressBar.dismiss();
			}
			totalNumberOfTickets = listTickets.size();
			// The displayed total is capped to match the rows shown. For example, 7 tickets show
			// "7", and 15 tickets show "10".
			if(listTickets.size() < 11)
			{
				((TextView)findViewById(R.id.tvTotal)).setText(""+totalNumberOfTickets);
			}
			else
			{
				((TextView)findViewById(R.id.tvTotal)).setText("10");
			}
			

			// Clears earlier rows so a repeated call does not append duplicates.
			listLayout.removeAllViews();
			for (int i = 0; i < listTickets.size(); i++) 
			{
				LayoutInflater inflate = LayoutInflater.from(this);
				// Only the first ten tickets become rows; later iterations do nothing.
				if (i < 10) 
				{
					View detailView = returnView(inflate, listTickets.get(i), i);
					listLayout.addView(detailView);
				}
			}
		} catch (Exception ex) 
		{
			Log.e("Error", ex.toString());
		}
	}

	/**
	 * Builds one ticket row. Each field is filled only when its value is non-null, otherwise the
	 * layout's default text remains.
	 */
	private View returnView(LayoutInflater layoutInflater, TicketDto ticketInfo,int viewId) 
	{

		View tickets = layoutInflater.inflate(R.layout.adapter_ticket_info,	null);
		EditText tvSummary = (EditText) tickets.findViewById(R.id.tvSummary);
		TextView tvTicketNo = (TextView) tickets.findViewById(R.id.tvTicketNo);
		TextView tvTicketDate = (TextView) tickets.findViewById(R.id.tvTicketDate);
		TextView tvStatus = (TextView) tickets.findViewById(R.id.tvStatus);

		if (GlobalAppState.language.equals("ta")) 
		{
			TextView tvSummaryTitle = (TextView) tickets.findViewById(R.id.tvSummaryTitle);
			setTamilText(tvSummaryTitle,new Util().unicodeToLocalLanguage(getResources().getString(R.string.summary)));
		}

		if (ticketInfo.getIssueSummary() != null) 
		{
			tvSummary.setText(ticketInfo.getIssueSummary());
		}
		if (ticketInfo.getTicketNo() != null) 
		{
			tvTicketNo.setText(ticketInfo.getTicketNo());
		}

		if (ticketInfo.getCreatedDate() != null) 
		{
			// The month appears as an abbreviated name taken from the device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			String dateString = sdf.format(ticketInfo.getCreatedDate());
			tvTicketDate.setText("" + dateString);
		}
		if (ticketInfo.getTicketStatusName() != null) 
		{
			// "New", "Updated", "Resolved", "Reviewed" and "Closed" are replaced by localized
			// labels; the middle three share one label. The TicketDto itself is changed, so the
			// list entry keeps the localized text.
			if(ticketInfo.getTicketStatusName().equals("New"))
			{
				ticketInfo.setTicketStatusName(new Util().unicodeToLocalLanguage(getResources().getString(R.string.snew)));
			}
			if(ticketInfo.getTicketStatusName().equals("Updated") || ticketInfo.getTicketStatusName().equals("Resolved") || ticketInfo.getTicketStatusName().equals("Reviewed"))
			{
				ticketInfo.setTicketStatusName(new Util().unicodeToLocalLanguage(getResources().getString(R.string.scombine)));
			}
			if(ticketInfo.getTicketStatusName().equals("Closed"))
			{
				ticketInfo.setTicketStatusName(new Util().unicodeToLocalLanguage(getResources().getString(R.string.sclosed)));
			}
			tvStatus.setText(ticketInfo.getTicketStatusName());
		}
		// When present, the description overwrites the summary set above in the same EditText.
		if (ticketInfo.getIssueDescription() != null)
		{
			tvSummary.setText(ticketInfo.getIssueDescription());
			// While a finger is down on the field, the parent is stopped from intercepting touches
			// so the field can scroll its own text. Interception is allowed again on ACTION_UP.
			// Returning false keeps the EditText's normal touch handling.
			tvSummary.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.tvSummary) 
					{
						v.getParent().requestDisallowInterceptTouchEvent(true);
						if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) 
						{
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
					return false;
				}
			});
		}
	

		return tickets;
	}

	/**
	 * Fills the given row view's sub-layout with one detail view and changes that layout's id to
	 * pos. The loop body runs exactly once.
	 */
	private void configureSubData(TicketDto productListDto, int pos, View view) 
	{
		try 
		{
			subLinearLayout = (LinearLayout) view.findViewById(R.id.subAdapterLayout);
			subLinearLayout.setId(pos);
			Log.e("TicketDto", productListDto.getTicketSubCategoryName());
			subLinearLayout.removeAllViews();

			for (int i = 0; i < 1; i++) 
			{
				LayoutInflater inflate = LayoutInflater.from(this);
				View detailView = returnSubView(inflate, productListDto, i);
				subLinearLayout.addView(detailView);
			} 
		} catch (Exception ex) 
		{
			Log.e("Error", ex.toString());
		}
	}

	/**
	 * Builds the detail view with the date, category, subcategory and reported problem. In Tamil,
	 * the four labels are also replaced.
	 */
	private View returnSubView(LayoutInflater layoutInflater,TicketDto productListDto, int viewId) 
	{

		View tickets = layoutInflater.inflate(R.layout.adapter_description_info,null);
		Log.e("ProductDto", productListDto.toString());
		TextView tvTicketDate = (TextView) tickets.findViewById(R.id.tvTicketDate);
		TextView tvTicketCategory = (TextView) tickets.findViewById(R.id.tvTicketCategory);
		TextView tvSubCategory = (TextView) tickets.findViewById(R.id.tvSubCategory);
		EditText tvProblemReported = (EditText) tickets.findViewById(R.id.tvProblemReported);

		if (GlobalAppState.language.equals("ta")) 
		{
			TextView ticketDateLabel = (TextView) tickets.findViewById(R.id.ticketDateLabel);
			setTamilText(ticketDateLabel,new Util().unicodeToLocalLanguage(getResources().getString(R.string.ticketDate)));
			
			TextView tvCategoryLabel = (TextView) tickets.findViewById(R.id.tvCategoryLabel);
			setTamilText(tvCategoryLabel,new Util().unicodeToLocalLanguage(getResources().getString(R.string.category)));

			TextView tvSubCategoryLabel = (TextView) tickets.findViewById(R.id.tvSubCategoryLabel);
			setTamilText(tvSubCategoryLabel,new Util().unicodeToLocalLanguage(getResources().getString(R.string.subCategory)));

			TextView tvProblemReportedLabel = (TextView) tickets.findViewById(R.id.tvProblemReportedLabel);
			setTamilText(tvProblemReportedLabel,new Util().unicodeToLocalLanguage(getResources().getString(R.string.problemReported)));
		}

		if (productListDto.getCreatedDate() != null) 
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			String dateString = sdf.format(productListDto.getCreatedDate());
			tvTicketDate.setText("" + dateString);
		}
		
		if (productListDto.getTicketCategoryName() != null) 
		{
			tvTicketCategory.setText(productListDto.getTicketCategoryName());
		}
		

		if (productListDto.getTicketSubCategoryName() != null) 
		{
			tvSubCategory.setText(productListDto.getTicketSubCategoryName());
		}
		
		if (productListDto.getProblemReported() != null) 
		{
			tvProblemReported.setText(productListDto.getProblemReported());
		}
		return tickets;
	}
	
	@Override
	public void setTamilTextHeader(TextView textview, String text) 
	{
		// Only sets the text; no other styling is applied.
		textview.setText(text);
	}

	@Override
	public void setTamilText(TextView textview, String text) 
	{
		// Only sets the text; no other styling is applied.
		textview.setText(text);
	}

	public void clickBack(View view) 
	{
		onBackPressed();
	}
	
	@Override
	public void showPopupMenu(View anchorView) 
	{
		List<MenuDataDto> menuDataList = new ArrayList<MenuDataDto>();
		// The single menu entry is "Logout". Its index 0 is what onItemClick checks.
		MenuDataDto dataDto = new MenuDataDto("Logout",R.drawable.logout_icon,new Util().unicodeToLocalLanguage(getResources().getString(R.string.logout)));
		menuDataList.add(dataDto);
		popupWindow = new ListPopupWindow(this);
		MenuAdapter adapter = new MenuAdapter(this,menuDataList);
		popupWindow.setAnchorView(anchorView);
		popupWindow.setAdapter(adapter);
		// The width is in pixels. Clicks go to this activity's onItemClick.
		popupWindow.setWidth(400);
		popupWindow.setOnItemClickListener(this);
		popupWindow.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) 
	{
		popupWindow.dismiss();
		// Position 0 is the only entry, so any click on the popup opens the logout dialog.
		if (postion == 0) 
		{
			new LogoutDialog(this).show();
		}
	}
	
	public void onComplaintFeedback(View view)
	{
		Intent intent = new Intent(TicketsActivity.this,RegisterComplaintActivity.class);
		// Passes the unchanged ticket-list JSON on, then closes this screen.
		intent.putExtra("response",response);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onStop() 
	{
		super.onStop();
		// Pairs with the reportActivityStart call in onStart.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
