/*
 * Shows a static help desk screen with its title in the Impact font and an overflow menu whose
 * single entry opens ExitDialog. It sends no requests, so processMessage is empty. onStart and
 * onStop report the screen's visibility to GoogleAnalytics.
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

public class HelpDeskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_desk);
		TextView tvMyPds= (TextView)findViewById(R.id.tvMyPds);
		 // The font file must exist under assets/fonts, because createFromAsset fails when it
		 // cannot build the typeface.
		 Typeface tfImpact = Typeface.createFromAsset(getAssets(),  "fonts/Impact.ttf");
		 tvMyPds.setTypeface(tfImpact, 0);
		 
	}

	public void onContinue(View view){
		
	}
	@Override
	public void showPopupMenu(View v) {
		List<MenuDataDto> menuList = new ArrayList<MenuDataDto>();
		menuList.add(new MenuDataDto("Exit", R.drawable.logout_icon,getResources().getString(R.string.exit)));
		
		// popupWindow is an inherited field, and registering this activity as the listener routes
		// menu taps to onItemClick below.
		popupWindow = new ListPopupWindow(this);
		MenuAdapter popupAdaptor = new MenuAdapter(this, menuList);
		popupWindow.setAnchorView(v);
		popupWindow.setAdapter(popupAdaptor);
		popupWindow.setWidth(400);
		popupWindow.setOnItemClickListener(this);
		popupWindow.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindow.dismiss();
		// Position 0 is the Exit entry, the only item built in showPopupMenu.
		if(position == 0) {
			new ExitDialog(this).show();
		}
	} 
	/************************** GOOGLE ANALYTICS *****************************/
	@Override
	protected void onStart() {
		super.onStart();
			// Starts and stops are reported in pairs, which lets GoogleAnalytics track how long
			// this screen is visible.
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void processMessage(Bundle data,ServiceListenerType serviceListenerType) {		
	}
}
