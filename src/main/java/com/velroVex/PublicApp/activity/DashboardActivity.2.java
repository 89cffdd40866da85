package com.velroVex.PublicApp.activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.GoogleAnalytics;
import com.velroVex.PublicApp.Util.Util;

import org.apache.http.entity.StringEntity;

/**
 * Dashboard screen. Each set...Bg/Layout method restyles the whole tile grid so that at most one
 * tile looks selected (white label and white icon) and every other tile shows the dashboard text
 * colour and its regular icon.
 */
public class DashboardActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance of this screen. sendGiveItUpHisRequest reads the
	 * first entry of its beneficiary list, so it must hold a non-empty list before that call.
	 */
	public static BeneficiaryResultListDto profileDetails;
	/**
	 * Compared against 16, the API level where View.setBackground first exists. Until something
	 * assigns it, Java's default of 0 sends every branch down the setBackgroundDrawable path.
	 */
	int sdk_version;
	/**
	 * Set back to 0 on every onResume.
	 */
	private int isCardTypeChangeClick = 0;

	/**
	 * Marks the convert-NC tile as the selected one. Its label turns white, its icon becomes
	 * icon_nc_white and layoutCovertNC is selected. Every other tile, including smart card
	 * activation, is cleared.
	 */
	private void setCovertCardTypeBackground() {
		((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvSmartCardActv))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(true);
		// setBackground exists only from API 16, so older devices take setBackgroundDrawable. The
		// smart card icon uses setBackgroundDrawable in both branches, so that one call works at
		// any level.
		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivTicket))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivEntitlement))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivProfile))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc_white));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackground(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC))
			.setBackground(getResources().getDrawable(R.drawable.icon_nc_white));
		}
	}

	/**
	 * Clears the highlight from every tile. All labels get the dashboard colour, the convert-NC
	 * icon goes back to icon_nc, and every tile layout listed here is unselected.
	 */
	private void setCardMutationLayout() {
		((TextView) findViewById(R.id.tvSmartCardActv))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);

		// The same API 16 split as above, choosing between setBackgroundDrawable and
		// setBackground.
		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivEntitlement))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_give_it_up));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc));
		} else {

			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}
	}

	/**
	 * Asks for the give-it-up history of the first beneficiary in profileDetails. The reply goes
	 * to SyncHandler tagged GIVE_IT_UP_CREATE_HIS_REQUEST.
	 */
	private void sendGiveItUpHisRequest() {
		try {
			// When offline, no request is built and the user only sees the no-connection message.
			if (networkConnection.isNetworkAvailable() == true) {

				String json = new Gson().toJson("");
				StringEntity entity = new StringEntity(json, "UTF-8");

				// get(0) throws if profileDetails or its list is null or empty. The catch below
				// absorbs that before the progress bar is shown, so nothing is left spinning and
				// no request goes out.
				String url = "/giveituprequest/view?beneficiaryid="
						+ ((BeneficiaryResultDto) profileDetails.getBeneficiaryList().get(0)).getId();
				// The progress bar is shown before the send, and touches outside it cannot cancel
				// it while the request is pending.
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest(url, null, ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST, SyncHandler,
						RequestType.GET, entity, DashboardActivity.this);
			} else {
				// The message text goes through unicodeToLocalLanguage like every other
				// user-facing string here.
				Util.messageBar(DashboardActivity.this,
						new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception ioe) {
			// This catches any failure, both from StringEntity encoding and from the lookups
			// above. It is only logged, so the user gets no on-screen notice.
			Log.e("Error", ioe.toString(), ioe);
		}

	}

	/**
	 * The labels are refreshed on every start, so a language change made elsewhere shows up when
	 * the screen returns.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// A missing language falls back to "ta". It is written back to GlobalAppState, so later
		// reads elsewhere see the same default.
		if (GlobalAppState.language == null) {
			GlobalAppState.language = "ta";
		}
		// Only for Tamil are these seven labels replaced through setTamilText. Other languages,
		// and the labels not listed here, keep the text they already have.
		if ((GlobalAppState.language.equals("ta"))) {
			setTamilText((TextView) findViewById(R.id.tvEntitlement),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.entitlement)));
			setTamilText((TextView) findViewById(R.id.tvSmartCardActv),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.smartcard_activation)));
			setTamilText((TextView) findViewById(R.id.tvTransaction),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.transaction)));
			setTamilText((TextView) findViewById(R.id.tvTicket),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.ticket)));
			setTamilText((TextView) findViewById(R.id.tvProfile),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.profile)));
			setTamilText((TextView) findViewById(R.id.tvFpsHour),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsWorkingHrs)));
			setTamilText((TextView) findViewById(R.id.tvfpsStocks),
					new Util().unicodeToLocalLanguage(getResources().getString(R.string.fpsStocks)));
		}
		// Reports this screen's start to analytics after the labels are set.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Resets the card type click state and the smart card activation item to its unselected look.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Any card type click counted before the screen left the foreground is discarded here.
		isCardTypeChangeClick = 0;

		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((TextView) findViewById(R.id.tvSmartCardActv))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_main));
		}

	}

	/**
	 * Marks the smart card activation tile as the selected one. Its label turns white, its icon
	 * becomes sca_iconwhite and smartCardAct is selected. Every other tile, including convert-NC,
	 * is cleared.
	 */
	private void setSmartCardBg() {
		((TextView) findViewById(R.id.tvSmartCardActv)).setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvFeedback)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
		.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC)).setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(true);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);

		// The same API 16 split. The smart card icon again uses setBackgroundDrawable in both
		// branches.
		if (sdk_version < 16) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_iconwhite));
			((ImageView) findViewById(R.id.ivEntitlement))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_nc));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.sca_iconwhite));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
			.setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
			.setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
			.setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivAadharSeeding))
			.setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
			.setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
			.setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}
	}

}
