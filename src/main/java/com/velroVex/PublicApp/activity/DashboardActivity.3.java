package com.velroVex.PublicApp.activity;

import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velroVex.PublicApp.R;

// Sets the text colours, selection states and background drawables of the dashboard menu items
// for each highlighted section.
public class DashboardActivity extends BaseActivity {

    /**
     * API level compared against JELLY_BEAN to choose which background setter the four highlight
     * methods call. This class never assigns it. A Java int field that is never assigned stays 0,
     * which is below every version code, so in that case every method takes the
     * setBackgroundDrawable branch.
     */
    int sdk_version;
	
	/**
	 * Highlights the FPS working-hours item. Its label turns white, fpsHourLayout is the only
	 * layout selected, and its icon switches to fps_working_hours_whi. Every other item gets
	 * textColorDashboard, an unselected layout and its _or icon. No method clears the previous
	 * highlight first, so each one must reset every item itself. A new menu item has to be added
	 * here, in the other three methods and in both version branches of each, or it keeps whatever
	 * state the last call left. smartCardAct is cast to FrameLayout and the other layouts to
	 * LinearLayout. Each cast must match the view type in the current content view or it throws
	 * ClassCastException. An id missing from that view makes findViewById return null, and the
	 * chained call then throws NullPointerException.
	 */
	private void setFpsBackground() {
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
        ((TextView) findViewById(R.id.tvAadharSeeding))
                .setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(true);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		// View.setBackground only exists from API 16 (JELLY_BEAN), and calling it on an older
		// device fails with NoSuchMethodError. So sdk_version 15 or lower takes the first branch
		// with setBackgroundDrawable, and 16 or higher takes the else branch. Both branches apply
		// the same drawable to each icon and only the setter differs, so a changed drawable must
		// be changed in both. The smart card icon uses setBackgroundDrawable in both branches, so
		// its result does not depend on this check.
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hours_whi));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding))
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));

			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));

		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hours_whi));
			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
            ((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}
	}

	/**
	 * Highlights the FPS stocks item. tvfpsStocks is white, fpsStockLayout is the only layout
	 * selected, and ivFpsStocks shows fps_stocks_whi. Working hours returns to its unhighlighted
	 * icon, which is named fps_working_hrs_or, not following the fps_working_hours_whi spelling of
	 * its highlighted icon. A resource rename has to respect both names. All other items get the
	 * same reset values as in setFpsBackground.
	 */
	private void setStockBackground() {
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));

        ((TextView) findViewById(R.id.tvAadharSeeding))
                .setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(true);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
        ((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		// Same version split as in setFpsBackground: setBackgroundDrawable below API 16 and
		// setBackground from 16 on. The two drawable lists must stay identical apart from the
		// setter, or the menu will look different depending on the device version.
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_whi));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding))
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));

		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));

			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_whi));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
            ((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));

		}

	}

	/**
	 * Highlights the aadharSeeding item. tvAadharSeeding is white, aadharSeedingLayout is the only
	 * layout selected, and ivAadharSeeding shows aadhar_whi. Every other label, layout and icon is
	 * reset exactly as in the other highlight methods, with working hours again using
	 * fps_working_hrs_or. The smart card item stays unselected with sca_main, because the methods
	 * shown never give it a highlighted drawable.
	 */
	private void setAadhaarBackground() {
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvAadharSeeding))
				.setTextColor(getResources().getColor(R.color.white));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources()
						.getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(true);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		// Same API 16 split as the other methods. Only ivAadharSeeding differs from the reset set,
		// taking aadhar_whi in both branches. Every other icon keeps the drawable it gets in the
		// fully unhighlighted state.
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivAadharSeeding))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.aadhar_whi));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));

			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));

		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));

			((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_whi));
			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));

		}

	}

	/**
	 * Unlike the other three methods, this one selects no item at all. Every label gets
	 * textColorDashboard, every layout including smartCardAct is set unselected, and every icon
	 * gets its _or drawable or sca_main. Calling it therefore clears any highlight left by the
	 * other methods. Like them, it must list every menu item to do so.
	 */
	private void setPresentAddressBackground() {
		((TextView) findViewById(R.id.tvAadharSeeding))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvfpsStocks))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvEntitlement))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTransaction))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvTicket))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFpsHour))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvProfile))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvFeedback))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvGiveitup))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((TextView) findViewById(R.id.tvConvertNC))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));

		((TextView) findViewById(R.id.tvSmartCardActv))
				.setTextColor(getResources().getColor(R.color.textColorDashboard));
		((FrameLayout) findViewById(R.id.smartCardAct)).setSelected(false);
		((LinearLayout) findViewById(R.id.aadharSeedingLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsStockLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.myProfileLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.fpsHourLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.ticketLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.entitlementLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.transactionLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.feedbackLayout)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutGiveItup)).setSelected(false);
		((LinearLayout) findViewById(R.id.layoutCovertNC)).setSelected(false);
		// Both branches produce the fully unhighlighted icon set, matching the reset values the
		// other methods use for their non-highlighted items. If a drawable changes in one method's
		// reset list, the same change belongs here, or switching sections will show mismatched
		// icons.
		if (sdk_version < Build.VERSION_CODES.JELLY_BEAN) {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));
			((ImageView) findViewById(R.id.ivAadharSeeding))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFpsStocks))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_nc));
		} else {
			((ImageView) findViewById(R.id.ivSmartCard_Actv))
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.sca_main));

			((ImageView) findViewById(R.id.ivAadharSeeding)).setBackground(getResources().getDrawable(R.drawable.aadhar_or));
			((ImageView) findViewById(R.id.ivFpsStocks)).setBackground(getResources().getDrawable(R.drawable.fps_stocks_or));
			((ImageView) findViewById(R.id.ivProfile)).setBackground(getResources().getDrawable(R.drawable.profile_or));
			((ImageView) findViewById(R.id.ivFpsHour)).setBackground(getResources().getDrawable(R.drawable.fps_working_hrs_or));
			((ImageView) findViewById(R.id.ivTicket)).setBackground(getResources().getDrawable(R.drawable.tickets_or));
			((ImageView) findViewById(R.id.ivEntitlement)).setBackground(getResources().getDrawable(R.drawable.kg_or));
			((ImageView) findViewById(R.id.ivTransaction)).setBackground(getResources().getDrawable(R.drawable.transaction_or));
			((ImageView) findViewById(R.id.ivFeedback)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivGiveitup)).setBackground(getResources().getDrawable(R.drawable.feedback_or));
			((ImageView) findViewById(R.id.ivConvertNC)).setBackground(getResources().getDrawable(R.drawable.icon_nc));
		}

	}

}
