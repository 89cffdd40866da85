/*
 * Hosts two tabs, RegisterComplaintActivity and FeedbackActivity, inside a TabActivity and passes
 * each the "response" extra it was started with. After each tab change, every tab is reset to grey
 * with black text, then the current tab is painted white with pink text. A one-item popup menu
 * opens LogoutDialogTabActivity. logOutSuccess clears the session id, sends a logout GET when the
 * network is up, and opens EntryActivity. Back goes to TicketsActivity and passes the same
 * response, so the ticket list can be rebuilt.
 */
package com.velroVex.PublicApp.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.LogoutDialogTabActivity;
import com.velroVex.PublicApp.dialog.MenuAdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

public class ComplaintFeedbackTabActivity extends TabActivity implements AdapterView.OnItemClickListener{

	 /**
	  * Built in each showPopupMenu call and dismissed in onItemClick.
	  */
	 ListPopupWindow popupWindow;
	 HttpClientWrapper httpConnection;
	 NetworkConnection networkConnection;
	 /**
	  * The extra passed through to both tabs and back to TicketsActivity. It stays null if the
	  * extra is absent.
	  */
	 String response;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_feedback_complaint_tab);
		
		 // The launching intent must carry extras, since getExtras() is dereferenced before the
		 // null check on "response".
		 if(getIntent().getExtras().getString("response")!= null){
			 response = getIntent().getExtras().getString("response");
			 Log.e("Response ComplaintFeedbackTabActivity ", response.toString());
			}
	    
		Resources res = getResources(); // Resource object to get Drawables
		final TabHost tabHost = getTabHost();  // The activity TabHost
		TabHost.TabSpec spec;  // TabSpec for the complaints tab
		Intent intent;  // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, RegisterComplaintActivity.class);
		intent.putExtra("response", response);

		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost.newTabSpec("Complaints").setIndicator(new Util().unicodeToLocalLanguage(getString(R.string.complaints)),
		         res.getDrawable(R.color.white))
		     .setContent(intent);

		// Create an Intent to launch an Activity for the tab (to be reused)
		
		intent = new Intent().setClass(this, FeedbackActivity.class);
		intent.putExtra("response", response);
		TabHost.TabSpec feedbackSpec = tabHost.newTabSpec("Feedback").setIndicator(new Util().unicodeToLocalLanguage(getString(R.string.feedBack)),
		         res.getDrawable(R.color.white))
		     .setContent(intent);
		

		tabHost.addTab(spec);
		tabHost.addTab(feedbackSpec);
		// The order matters: this loop resets every tab, then the lines after it overwrite the
		// current tab. Reversing them would leave no tab highlighted.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
		  TextView tv = (TextView) getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
		  tv.setTextColor(getResources().getColor(R.color.black));
		  tv.setTextSize(20);
		  tv.setAllCaps(false);
		  tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#C0C0C0")); //unselected
		}

		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#FFFFFF")); // selected
		TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
		tv.setTextColor(getResources().getColor(R.color.pink));
		tv.setTextSize(20);
		tv.setAllCaps(false);
		// The change listener is registered after this call, so setting tab 0 here runs no
		// setTabColor callback.
		tabHost.setCurrentTab(0);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	        public void onTabChanged(String tabId) {

	        	setTabColor(tabHost);
	        }
	    });
	}
	
	/**
	 * Repeats the styling from onCreate: reset all tabs, then highlight the one at
	 * getCurrentTab(). The listener calls it after each switch.
	 */
	public void setTabColor(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
			tv.setTextColor(getResources().getColor(R.color.black));
			tv.setTextSize(20);
			tv.setAllCaps(false);
			tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#C0C0C0"));
		}
		
		 TextView tv = (TextView) tabhost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
		  tv.setTextColor(getResources().getColor(R.color.pink));
		  tv.setTextSize(20);
		  tv.setAllCaps(false);
		 tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.parseColor("#FFFFFF"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The heading is set in onStart, so it is written again each time the activity becomes
		// visible.
		TextView tvHeading = (TextView)findViewById(R.id.tvHeading);
		setTamilTextHeader(tvHeading,new Util().unicodeToLocalLanguage(getResources().getString(R.string.feedBackAndComplaints)));
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	public void setTamilTextHeader(TextView textView, String str) {
		  textView.setText(str);
		 }
	
	
	public void showPopupMenu(View v){
		
		List<MenuDataDto> menuData = new ArrayList<MenuDataDto>();
		
		// The menu holds only this item, so position 0 in onItemClick is always the logout entry.
		menuData.add(new MenuDataDto("Logout", R.drawable.logout_icon, new Util().unicodeToLocalLanguage(getResources().getString(R.string.exit))));
		popupWindow = new ListPopupWindow(this);
		MenuAdapter menuAdapter = new MenuAdapter(this, menuData);
		
		popupWindow.setAnchorView(v);
		popupWindow.setAdapter(menuAdapter);
		popupWindow.setWidth(500);
		popupWindow.setOnItemClickListener(this);
		popupWindow.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindow.dismiss();
		// Only position 0 is handled. The popup is dismissed for any position.
		if(position ==0){
			LogoutDialogTabActivity showDialog2 = new LogoutDialogTabActivity(ComplaintFeedbackTabActivity.this);
			showDialog2.show();
		}
		
	}
	
	/**
	 * The session id is cleared before the request is sent. The move to EntryActivity does not
	 * wait for the reply and happens whether or not the network is available.
	 */
	public void logOutSuccess(){
		
		SessionId.getInstance().setSessionId("");
		
		networkConnection = new NetworkConnection(ComplaintFeedbackTabActivity.this);
		if (networkConnection.isNetworkAvailable()) {
		   
		    httpConnection = new HttpClientWrapper();
			httpConnection.sendRequest("/login/logmeout", null, ServiceListenerType.LOGOUT_USER, SyncHandler, RequestType.GET,null,this);								
			
		}

		Intent in = new Intent(this,EntryActivity.class);
		startActivity(in);
		finish();
		
		
	}
	

	public void clickBack(View v) {
		onBackPressed();
	}
	
	
	/**
	 * msg.obj must be a ServiceListenerType or the cast throws. Every type reaches the default
	 * branch, so the logout reply causes no action.
	 */
	protected final Handler SyncHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServiceListenerType type = (ServiceListenerType) msg.obj;
			switch (type) {	

			default:
				break;
			}
		}
	};
	

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with reportActivityStart in onStart.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * Starts TicketsActivity afresh with the stored response and finishes, instead of returning to
	 * whatever screen is below in the stack.
	 */
	@Override
	public void onBackPressed() {

		Log.e("called", "ComplaintFeedbackTabActivityCalled");
		Intent in = new Intent(this, TicketsActivity.class);
		in.putExtra("response", response);
		startActivity(in);
		finish();
	
	}
	
}
