/*
 * Shows a screen with the Impact-font title and a popup menu whose one entry, Exit, opens
 * ExitDialog. It reports start and stop to analytics.
 */
package com.velroVex.PublicApp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.dialog.ExitDialog;
import com.velroVex.PublicApp.dialog.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateBeneficiaryMobileActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_beneficiary_mobile);
		
		TextView tvMyPDS = (TextView)findViewById( R.id.tvMyPds );
		tvMyPDS.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf"), Typeface.NORMAL);
	}

	@Override
	protected void processMessage(Bundle bundleObj,
			ServiceListenerType serviceListenerType) {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	/**
	 * Builds a new one-item popup on each call, anchored to the tapped view and 400 pixels wide.
	 * Clicks are routed to this activity's onItemClick.
	 */
	@Override
	public void showPopupMenu(View v) {
		List<MenuDataDto> menuItem = new ArrayList<MenuDataDto>();

		menuItem.add(new MenuDataDto("Exit", R.drawable.logout_icon, getResources().getString(R.string.exit)));

		popupWindow = new ListPopupWindow(this);
		MenuAdapter adapterMenu = new MenuAdapter(
				this, menuItem);
		popupWindow.setAnchorView(v);
		popupWindow.setAdapter(adapterMenu);
		popupWindow.setWidth(400);
		popupWindow.setOnItemClickListener(this);
		popupWindow.show();

	}

	/**
	 * Position 0 is the Exit entry, the only item in the menu.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		popupWindow.dismiss();
		
		if(pos==0)
		{
			new ExitDialog(this).show();
		}
	}


	public void onNow(View view) {
		
		
		
	}

	public void onLater(View view) {
		
		
		
	}	
	
	/**
	 * Paired with reportActivityStart in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
}
