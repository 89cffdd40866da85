/*
 * Shows a beneficiary's address in read-only or confirm form, choosing localized (l-prefixed) or
 * plain fields by whether GlobalAppState.language is "ta". onCreate reads static state on
 * DashboardActivity: when beneficiaryAddressDto is set, setPresentAddress fills the fields and the
 * title and yes/no buttons are hidden; otherwise profileDetails goes through setProfileInfo, which
 * picks list members and hands them to setAddress, which dispatches to setAddressTamil or
 * setAddressEnglish. onYes and onNo open ChangeAddresEditableActivity with a "status" extra, and
 * back navigation returns to DashboardActivity with the stored mobile number. Every path finishes
 * this screen after starting the next one.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.BeneficiaryAddressDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.List;

public class ChangeAddressActivity extends BaseActivity {

	/**
	 * Left empty, so any message delivered through this callback has no effect on this screen.
	 */
	@Override
	protected void processMessage(Bundle bundle,
			ServiceListenerType serviceListenerType) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_address);
		// These three fields are not declared here, so they come from BaseActivity or its
		// ancestors; they are set before any other work in onCreate.
		networkConnection = new NetworkConnection(
				ChangeAddressActivity.this);
	
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(ChangeAddressActivity.this);
		// The font is read from the app's assets folder; style 0 passed below is Typeface.NORMAL.
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Impact.ttf");
		TextView tvMyPds = (TextView) findViewById(R.id.tvMyPds);
		tvMyPds.setTypeface(typeface, 0);
		// With no present-address DTO the heading, title and yes/no buttons keep their layout
		// defaults and the fields come from the profile; if profileDetails is also null, every
		// field keeps its layout value.
		if (DashboardActivity.beneficiaryAddressDto == null) {
			Log.e("beneficiaryAddressDto ", "null");
			if (DashboardActivity.profileDetails != null) {
				setProfileInfo(DashboardActivity.profileDetails);
			}
		} else {

			// Present-address mode: the heading is replaced and the title and both buttons are
			// hidden, so this screen offers no yes/no choice.
			final TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			tvHeading.setText(getString(R.string.presentAddress));
			
			final TextView tvAddressTitle = (TextView) findViewById(R.id.tvAddressTitle);
			tvAddressTitle.setVisibility(View.GONE);

			final Button btnNo = (Button) findViewById(R.id.btnNo);
			btnNo.setVisibility(View.GONE);

			final Button btnYes = (Button) findViewById(R.id.btnYes);
			btnYes.setVisibility(View.GONE);

			setPresentAddress(DashboardActivity.beneficiaryAddressDto);

		}

	}

	/**
	 * Every member in the list is processed and each call writes the same EditTexts, so values
	 * written later replace earlier ones. For example, with [A without family head, B with family
	 * head], A's turn writes the first member that has any address, then B's turn writes B, so B's
	 * non-null values are what remain. The list must be non-null or the loop throws.
	 */
	private void setProfileInfo(BeneficiaryResultListDto beneficiaryResultListDto) {
		List<BeneficiaryResultDto> beneficiaryList = beneficiaryResultListDto.getBeneficiaryList();

		for (BeneficiaryResultDto beneficiaryResultDto : beneficiaryList) {
			
			if (beneficiaryResultDto.getFamilyHead() != null) {
				setAddress(beneficiaryResultDto, GlobalAppState.language);
			} else {
				// A member without a family head is not shown itself; the whole list is searched
				// again and the first member with a composed address is written instead, which may
				// be a different member.
				BeneficiaryResultDto beneficiaryResultDtoNew = setAnyOneMemberAddress(beneficiaryList, GlobalAppState.language);
				if (beneficiaryResultDtoNew != null) {	
					setAddress(beneficiaryResultDtoNew, GlobalAppState.language);
				}
			}
		}
	}

	/**
	 * Returns the first member, in list order, whose getAddress text is non-empty, or null when
	 * the list is empty or no member has any address line.
	 */
	private BeneficiaryResultDto setAnyOneMemberAddress(List<BeneficiaryResultDto> beneficiaryList, String gLanguage) {
		BeneficiaryResultDto beneficiaryResultDto = null;
		for (int i = 0; i < beneficiaryList.size(); i++) {
			String address = getAddress(beneficiaryList.get(i));
			Log.e("ADDDRESS ", " ChangeAddressActivity " + address);
			// getAddress builds from an empty string, so a member with no usable lines yields ""
			// rather than null.
			if (!address.isEmpty()) {
				beneficiaryResultDto = beneficiaryList.get(i);
				break;
			}
		}
		return beneficiaryResultDto;

	}

	/**
	 * Joins up to five address lines, each trimmed and followed by "\n", taking for each line the
	 * preferred-language value when it is non-null and non-empty and the other value otherwise.
	 * Emptiness is tested before trimming, so a line of only spaces still adds "\n" and makes the
	 * result non-empty. Example with language "ta": laddressLine1 "X ", laddressLine2 null,
	 * addressLine2 "Z" gives "X\nZ\n".
	 */
	private String getAddress(BeneficiaryResultDto beneficiaryResultDto) {
		String addressLine1 = beneficiaryResultDto.getAddressLine1();
		String addressLine2 = beneficiaryResultDto.getAddressLine2();
		String addressLine3 = beneficiaryResultDto.getAddressLine3();
		String laddressLine1 = beneficiaryResultDto.getLaddressLine1();
		String laddressLine2 = beneficiaryResultDto.getLaddressLine2();
		String laddressLine3 = beneficiaryResultDto.getLaddressLine3();

		String addressLine4 = beneficiaryResultDto.getAddressLine4();
		String addressLine5 = beneficiaryResultDto.getAddressLine5();
		String laddressLine4 = beneficiaryResultDto.getLaddressLine4();
		String laddressLine5 = beneficiaryResultDto.getLaddressLine5();

		String address = "";

		// equalsIgnoreCase is called on the language, so it must be non-null here; "TA" or "ta"
		// both select the localized-first branch.
		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
			if (laddressLine1 != null && !laddressLine1.isEmpty()) {
				address = laddressLine1.trim() + "\n";
			} else {
				if (addressLine1 != null && !addressLine1.isEmpty()) {
					address = addressLine1.trim() + "\n";
				}

			}

			if (laddressLine2 != null && !laddressLine2.isEmpty()) {
				address = address + laddressLine2.trim() + "\n";
			} else {
				if (addressLine2 != null && !addressLine2.isEmpty()) {
					address = address + addressLine2.trim() + "\n";
				}
			}

			if (laddressLine3 != null && !laddressLine3.isEmpty()) {
				address = address + laddressLine3.trim() + "\n";
			} else {
				if (addressLine3 != null && !addressLine3.isEmpty()) {
					address = address + addressLine3.trim() + "\n";
				}

			}

			if (laddressLine4 != null && !laddressLine4.isEmpty()) {
				address = address + laddressLine4.trim() + "\n";
			} else {
				if (addressLine4 != null && !addressLine4.isEmpty()) {
					address = address + addressLine4.trim() + "\n";
				}

			}

			if (laddressLine5 != null && !laddressLine5.isEmpty()) {
				address = address + laddressLine5.trim() + "\n";
			} else {
				if (addressLine5 != null && !addressLine5.isEmpty()) {
					address = address + addressLine5.trim() + "\n";
				}

			}

		} else {
			// Plain lines are preferred here, with localized lines as the per-line fallback.
			if (addressLine1 != null && !addressLine1.isEmpty()) {
				address = addressLine1.trim() + "\n";
			} else {
				if (laddressLine1 != null && !laddressLine1.isEmpty()) {
					address = laddressLine1.trim() + "\n";
				}

			}

			if (addressLine2 != null && !addressLine2.isEmpty()) {
				address = address + addressLine2.trim() + "\n";
			} else {
				if (laddressLine2 != null && !laddressLine2.isEmpty()) {
					address = address + laddressLine2.trim() + "\n";
				}
			}

			if (addressLine3 != null && !addressLine3.isEmpty()) {
				address = address + addressLine3.trim() + "\n";
			} else {
				if (laddressLine3 != null && !laddressLine3.isEmpty()) {
					address = address + laddressLine3.trim() + "\n";
				}

			}

			if (addressLine4 != null && !addressLine4.isEmpty()) {
				address = address + addressLine4.trim() + "\n";
			} else {
				if (laddressLine4 != null && !laddressLine4.isEmpty()) {
					address = address + laddressLine4.trim() + "\n";
				}

			}

			// Only addressLine5 is consulted for the fifth line in this branch; laddressLine5 is
			// never read here.
			if (addressLine5 != null && !addressLine5.isEmpty()) {
				address = address + addressLine5.trim() + "\n";
			}

		}

		return address;
	}

	/**
	 * Fills the fields from a BeneficiaryAddressDto, which supplies three address lines, village,
	 * taluk and district names and a pincode; nothing here is trimmed. In the "ta" branch a
	 * localized line wins only when non-empty, and the plain fallback is written when merely
	 * non-null, so an empty plain value can clear a field.
	 */
	private void setPresentAddress(BeneficiaryAddressDto beneficiaryAddressDto) {
		String addressLine1 = beneficiaryAddressDto.getAddressLine1();
		String addressLine2 = beneficiaryAddressDto.getAddressLine2();
		String addressLine3 = beneficiaryAddressDto.getAddressLine3();

		String laddressLine1 = beneficiaryAddressDto.getLaddressLine1();
		String laddressLine2 = beneficiaryAddressDto.getLaddressLine2();
		String laddressLine3 = beneficiaryAddressDto.getLaddressLine3();

		if (GlobalAppState.language.equalsIgnoreCase("ta")) {
			if (laddressLine1 != null && !laddressLine1.isEmpty()) {
				Log.e("Tamil", "AddressLine1 working not null");
				final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
				edtAddressLine1.setText(laddressLine1);
			} else {
				Log.e("Tamil", "AddressLine1 working");
				if (addressLine1 != null) {
					final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
					edtAddressLine1.setText(addressLine1);
				}

			}

			if (laddressLine2 != null && !laddressLine2.isEmpty()) {
				final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
				edtAddressLine2.setText(laddressLine2);
			} else {
				if (addressLine2 != null) {
					final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
					edtAddressLine2.setText(addressLine2);
				}
			}

			if (laddressLine3 != null && !laddressLine3.isEmpty()) {
				final EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
				edtAddressLine3.setText(laddressLine3);
			} else {
				if (addressLine3 != null) {
					final EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
					edtAddressLine3.setText(addressLine3);
				}
			}

			// Village, taluk and district use only the localized names in this branch, with no
			// plain fallback when they are null.
			if (beneficiaryAddressDto.getLvillageName() != null) {
				final EditText edttvVillage = (EditText) findViewById(R.id.edtVillage);
				edttvVillage.setText(beneficiaryAddressDto.getLvillageName());
			}

			if (beneficiaryAddressDto.getLtalukName() != null) {
				final EditText edttvTaluk = (EditText) findViewById(R.id.edtTaluk);
				edttvTaluk.setText(beneficiaryAddressDto.getLtalukName());

			}

			if (beneficiaryAddressDto.getLdistrictName() != null) {
				final EditText edttvDistrict = (EditText) findViewById(R.id.edtDistrict);
				edttvDistrict.setText(beneficiaryAddressDto.getLdistrictName());

			}

		} else {
			// The plain line wins whenever it is non-null, even if empty; otherwise the localized
			// line is written even when it is null, which TextView shows as empty text.
			if (addressLine1 != null) {
				final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
				edtAddressLine1.setText(addressLine1);
			} else {
				final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
				edtAddressLine1.setText(laddressLine1);
			}

			if (addressLine2 != null) {
				final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
				edtAddressLine2.setText(addressLine2);

			} else {
				final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
				edtAddressLine2.setText(laddressLine2);

			}

			if (addressLine3 != null) {
				final EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
				edtAddressLine3.setText(addressLine3);
			} else {
				final EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
				edtAddressLine3.setText(laddressLine3);
			}

			if (beneficiaryAddressDto.getVillageName() != null) {
				final EditText edttvVillage = (EditText) findViewById(R.id.edtVillage);
				edttvVillage.setText(beneficiaryAddressDto.getVillageName());
			}

			if (beneficiaryAddressDto.getTalukName() != null) {
				final EditText edttvTaluk = (EditText) findViewById(R.id.edtTaluk);
				edttvTaluk.setText(beneficiaryAddressDto.getTalukName());

			}

			if (beneficiaryAddressDto.getDistrictName() != null) {
				final EditText edttvDistrict = (EditText) findViewById(R.id.edtDistrict);
				edttvDistrict.setText(beneficiaryAddressDto.getDistrictName());

			}

		}

		// The pincode is written for either language.
		if (beneficiaryAddressDto.getPincode() != null) {
			final EditText edttvPincode = (EditText) findViewById(R.id.edtPincode);
			edttvPincode.setText(beneficiaryAddressDto.getPincode());

		}

	}

	/**
	 * Any exception from either fill method or the pincode step is logged and swallowed, so fields
	 * already written before the failure stay on screen. A null language throws inside the try and
	 * is caught the same way.
	 */
	private void setAddress(BeneficiaryResultDto beneficiaryResultDto,String language) {
	try{
		if (language.equalsIgnoreCase("ta")) {
			setAddressTamil(beneficiaryResultDto);
		} else {
			setAddressEnglish(beneficiaryResultDto);
		}
		if (beneficiaryResultDto.getPincode() != null) {
			final EditText edttvPincode = (EditText) findViewById(R.id.edtPincode);
			edttvPincode.setText(beneficiaryResultDto.getPincode());

		}
		}catch (Exception e) {
		   Log.e("Exception ChangeAddressActivity ",e.toString());
		}

	}

	private void setAddressTamil(BeneficiaryResultDto beneficiaryResultDto) {

		String laddressLine1 = beneficiaryResultDto.getLaddressLine1();
		String laddressLine2 = beneficiaryResultDto.getLaddressLine2();

		String laddressLine3 = beneficiaryResultDto.getLaddressLine3();
		String laddressLine4 = beneficiaryResultDto.getLaddressLine4();
		String laddressLine5 = beneficiaryResultDto.getLaddressLine5();

		String addressLine1 = beneficiaryResultDto.getAddressLine1();
		String addressLine2 = beneficiaryResultDto.getAddressLine2();
		String addressLine3 = beneficiaryResultDto.getAddressLine3();
		String addressLine4 = beneficiaryResultDto.getAddressLine4();
		String addressLine5 = beneficiaryResultDto.getAddressLine5();

		if (laddressLine1 != null && !laddressLine1.isEmpty()) {
			Log.e("Tamil", "AddressLine1 working not null");
			final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
			edtAddressLine1.setText(laddressLine1.trim());
		} else {
			Log.e("Tamil", "AddressLine1 working");
			if (addressLine1 != null) {
				final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
				edtAddressLine1.setText(addressLine1.trim());
			}

		}

		if (laddressLine2 != null && !laddressLine2.isEmpty()) {
			final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
			edtAddressLine2.setText(laddressLine2.trim());
		} else {
			if (addressLine2 != null) {
				final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
				edtAddressLine2.setText(addressLine2.trim());
			}
		}

		// Starting from "" means missing parts add nothing, and the third field is always written,
		// so it is cleared when all three parts are absent.
		String lAddress3 = "";

		if (laddressLine3 != null && !laddressLine3.isEmpty()) {
			lAddress3 = laddressLine3.trim();
		} else {
			if (addressLine3 != null) {
				lAddress3 = addressLine3.trim();
			}

		}

		if (laddressLine4 != null && !laddressLine4.isEmpty()) {
			lAddress3 = lAddress3 + laddressLine4.trim();
		} else {
			if (addressLine4 != null) {
				lAddress3 = lAddress3 + addressLine4.trim();
			}

		}

		if (laddressLine5 != null && !laddressLine5.isEmpty()) {
			lAddress3 = lAddress3 + laddressLine5.trim();
		} else {
			if (addressLine5 != null) {
				lAddress3 = lAddress3 + addressLine5.trim();
			}

		}

		final EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
		edtAddressLine3.setText(lAddress3);

		// Village, taluk and district are not trimmed, unlike the address lines above.
		if (beneficiaryResultDto.getLvillage() != null && !beneficiaryResultDto.getLvillage().isEmpty()) {
			final EditText edttvVillage = (EditText) findViewById(R.id.edtVillage);
			edttvVillage.setText(beneficiaryResultDto.getLvillage());
		} else {
			if (beneficiaryResultDto.getVillage() != null) {
				final EditText edttvVillage = (EditText) findViewById(R.id.edtVillage);
				edttvVillage.setText(beneficiaryResultDto.getVillage());
			}

		}

		if (beneficiaryResultDto.getLtaluk() != null && !beneficiaryResultDto.getLtaluk().isEmpty()) {
			if (beneficiaryResultDto.getLtaluk() != null) {
				final EditText edttvTaluk = (EditText) findViewById(R.id.edtTaluk);
				edttvTaluk.setText(beneficiaryResultDto.getLtaluk());
			}
		} else {
			if (beneficiaryResultDto.getTaluk() != null) {
				final EditText edttvTaluk = (EditText) findViewById(R.id.edtTaluk);
				edttvTaluk.setText(beneficiaryResultDto.getTaluk());
			}

		}

		if (beneficiaryResultDto.getLdistrict() != null && !beneficiaryResultDto.getLdistrict().isEmpty()) {
			final EditText edttvDistrict = (EditText) findViewById(R.id.edtDistrict);
			edttvDistrict.setText(beneficiaryResultDto.getLdistrict());
		} else {
			if (beneficiaryResultDto.getDistrict() != null) {
				final EditText edttvDistrict = (EditText) findViewById(R.id.edtDistrict);
				edttvDistrict.setText(beneficiaryResultDto.getDistrict());
			}

		}

	}

	private void setAddressEnglish(BeneficiaryResultDto beneficiaryResultDto) {

		String addressLine1 = beneficiaryResultDto.getAddressLine1();
		String addressLine2 = beneficiaryResultDto.getAddressLine2();
		String addressLine3 = beneficiaryResultDto.getAddressLine3();
		String addressLine4 = beneficiaryResultDto.getAddressLine4();
		String addressLine5 = beneficiaryResultDto.getAddressLine5();
		String laddressLine1 = beneficiaryResultDto.getLaddressLine1();
		String laddressLine2 = beneficiaryResultDto.getLaddressLine2();
		String laddressLine3 = beneficiaryResultDto.getLaddressLine3();
		String laddressLine4 = beneficiaryResultDto.getLaddressLine4();
		String laddressLine5 = beneficiaryResultDto.getLaddressLine5();

		if (addressLine1 != null && !addressLine1.isEmpty()) {
			Log.e("English", "AddressLine1 working not null");
			final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
			edtAddressLine1.setText(addressLine1.trim());
		} else {
			Log.e("English", "AddressLine1 working");
			if (laddressLine1 != null) {
				final EditText edtAddressLine1 = (EditText) findViewById(R.id.edtAddressLine1);
				edtAddressLine1.setText(laddressLine1.trim());
			}

		}

		if (addressLine2 != null && !addressLine2.isEmpty()) {
			Log.e("English", "AddressLine2 working not null");
			final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
			edtAddressLine2.setText(addressLine2.trim());
		} else {
			Log.e("Englis", "AddressLine2 working");
			if (laddressLine2 != null) {
				final EditText edtAddressLine2 = (EditText) findViewById(R.id.edtAddressLine2);
				edtAddressLine2.setText(laddressLine2.trim());
			}
		}

		// Starts empty so that absent parts add nothing; the third field below is written even
		// when the result stays "".
		String lAddress3 = "";

		if (addressLine3 != null && !addressLine3.isEmpty()) {
			Log.e("English", "AddressLine2 working not null");
			lAddress3 = addressLine3.trim();
		} else {
			Log.e("Englis", "AddressLine2 working");
			if (laddressLine3 != null) {
				lAddress3 = laddressLine3.trim();
			}

		}

		if (addressLine4 != null && !addressLine4.isEmpty()) {
			lAddress3 = lAddress3 + addressLine4.trim();
		} else {
			if (laddressLine4 != null) {
				lAddress3 = lAddress3 + laddressLine4.trim();
			}

		}

		if (addressLine5 != null && !addressLine5.isEmpty()) {
			lAddress3 = lAddress3 + addressLine5.trim();
		} else {
			if (laddressLine5 != null) {
				lAddress3 = lAddress3 + laddressLine5.trim();
			}

		}

		final EditText edtAddressLine3 = (EditText) findViewById(R.id.edtAddressLine3);
		edtAddressLine3.setText(lAddress3);

		// Each of village, taluk and district keeps its field unchanged when both the plain and
		// localized values are null.
		if (beneficiaryResultDto.getVillage() != null && !beneficiaryResultDto.getVillage().isEmpty()) {
			final EditText edttvVillage = (EditText) findViewById(R.id.edtVillage);
			edttvVillage.setText(beneficiaryResultDto.getVillage());
		} else {
			if (beneficiaryResultDto.getLvillage() != null) {
				final EditText edttvVillage = (EditText) findViewById(R.id.edtVillage);
				edttvVillage.setText(beneficiaryResultDto.getLvillage());
			}

		}

		if (beneficiaryResultDto.getTaluk() != null && !beneficiaryResultDto.getTaluk().isEmpty()) {
			final EditText edttvTaluk = (EditText) findViewById(R.id.edtTaluk);
			edttvTaluk.setText(beneficiaryResultDto.getTaluk());
		} else {
			if (beneficiaryResultDto.getLtaluk() != null) {
				final EditText edttvTaluk = (EditText) findViewById(R.id.edtTaluk);
				edttvTaluk.setText(beneficiaryResultDto.getLtaluk());
			}

		}

		if (beneficiaryResultDto.getDistrict() != null && !beneficiaryResultDto.getDistrict().isEmpty()) {
			final EditText edttvDistrict = (EditText) findViewById(R.id.edtDistrict);
			edttvDistrict.setText(beneficiaryResultDto.getDistrict());
		} else {
			if (beneficiaryResultDto.getLdistrict() != null) {
				final EditText edttvDistrict = (EditText) findViewById(R.id.edtDistrict);
				edttvDistrict.setText(beneficiaryResultDto.getLdistrict());
			}

		}

	}

	/**
	 * super.onBackPressed is not called; DashboardActivity is started explicitly with the stored
	 * mobile number under "mobile", and finish removes this screen so back from the dashboard does
	 * not return here.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(ChangeAddressActivity.this, DashboardActivity.class);
		i.putExtra("mobile", DashboardActivity.mobileNo);
		startActivity(i);
		finish();
	}

	/**
	 * Passes "Yes" under "status" to the edit screen; onNo below differs only by passing "No".
	 */
	public void onYes(View view) {
		final Intent intent = new Intent(ChangeAddressActivity.this,
				ChangeAddresEditableActivity.class);
		intent.putExtra("status", "Yes");
		startActivity(intent);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Analytics is told of the stop after the framework's own onStop has run.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);// Analytics
	}
	public void onNo(View view) {
		final Intent intent = new Intent(ChangeAddressActivity.this,
				ChangeAddresEditableActivity.class);
		intent.putExtra("status", "No");
		startActivity(intent);
		finish();
	}

	/**
	 * Routes the on-screen back control through the same path as the system back action.
	 */
	public void clickBack(View view) {
		onBackPressed();
	}

}
