/*
 * Shows a non-cancelable dialog with the contact person and phone number from an FPSStoreDto,
 * closed by its OK button.
 */
package com.velroVex.PublicApp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.FPSStoreDto;
import com.velroVex.PublicApp.activity.R;

public class ShopKeeperDialog extends Dialog implements View.OnClickListener {
	private final Activity context;
	public FPSStoreDto fpsStoreDto;

	public ShopKeeperDialog(Activity context, FPSStoreDto fpsStoreDto) 
	{
		super(context);
		this.context = context;
		this.fpsStoreDto = fpsStoreDto;
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.dialog_shop_keeper);
		setCancelable(false);
		
		TextView tvContactName =(TextView)findViewById(R.id.tvContactName);
		TextView tvContactNo =(TextView)findViewById(R.id.tvContactNo);
		// Null fields are skipped, so each TextView keeps whatever text it already had.
		if(fpsStoreDto.getContactPerson()!=null){
			tvContactName.setText(fpsStoreDto.getContactPerson());
		}
		if(fpsStoreDto.getPhoneNumber()!=null){
			tvContactNo.setText(fpsStoreDto.getPhoneNumber());
		}
		findViewById(R.id.buttonNwOk).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonNwOk:
			// The OK button is the only view given this listener, so every click handled here
			// closes the dialog.
			dismiss();
			break;

		default:
			break;
		}
	}
}
