/*
 * Shared base for the app's screens. It supplies a one-item popup menu that leads to a logout
 * dialog, helpers that put localized text on views, a logout routine, and one Handler that
 * receives every service reply. Subclasses send requests through httpConnection with SyncHandler
 * as the callback. The handler reads the reply type from msg.obj and passes the reply bundle to
 * the subclass's processMessage. LOGOUT_USER replies stop in the handler, so logOutSuccess does
 * its cleanup without waiting for the server. Subclasses assign httpConnection, networkConnection
 * and progressBar themselves in onCreate.
 */
package com.velroVex.PublicApp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.dialog.LogoutDialog;
import com.velroVex.PublicApp.dialog.MenuAdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Implements OnItemClickListener so the activity itself receives taps on the popup built in
 * showPopupMenu; each subclass must provide processMessage.
 */
public abstract class BaseActivity extends Activity implements AdapterView.OnItemClickListener {

    GlobalAppState appState;
    NetworkConnection networkConnection;
    /**
     * This class never assigns it, so a subclass must set it before any request or logOutSuccess
     * runs; BeneficiaryListActivity does so in onCreate.
     */
    HttpClientWrapper httpConnection;
    /**
     * Also left to subclasses; dismissProgress checks it for null, so it may stay unset.
     */
    CustomProgressDialog progressBar;

    ImageView imageViewUserProfile;
    /**
     * Recreated on every showPopupMenu call and read in onItemClick, which only runs as this
     * popup's listener, so the field is set by the time it is used.
     */
    ListPopupWindow popupWindow;
    ActionBar actionBar;

    /**
     * Only delegates; subclasses call super first and then set their own layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Anchors a fresh popup to the tapped view each time. The list holds a single Logout entry, so
     * that entry sits at position 0, the only position onItemClick acts on.
     */
    public void showPopupMenu(View v) {


        List<MenuDataDto> data = new ArrayList<>();
        data.add(new MenuDataDto("Logout", R.drawable.logout_icon, new Util().unicodeToLocalLanguage(getResources().getString(R.string.logout))));
        popupWindow = new ListPopupWindow(this);
        MenuAdapter adapter = new MenuAdapter(this, data);

        popupWindow.setAnchorView(v);
        popupWindow.setAdapter(adapter);
        // ListPopupWindow takes its width in pixels, so the menu is 500 px wide whatever the
        // screen density.
        popupWindow.setWidth(500);
        popupWindow.setOnItemClickListener(this);
        popupWindow.show();
    }
    /**
     * Dismisses the popup first, then opens LogoutDialog for position 0; any other position would
     * only close the menu, and with one entry none can occur.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        popupWindow.dismiss();
        if (position == 0) {
            LogoutDialog dialog = new LogoutDialog(this);
            dialog.show();
        }

    }
    /**
     * The TextView and Button overloads both call setText. Java picks the overload by declared
     * type, so an EditText held in a TextView variable gets its text set rather than its hint.
     */
    public void  setTamilText(TextView textView , String text){

        textView.setText(text);
    }
    public void  setTamilText(Button button , String text){

        button.setText(text);

    }
    /**
     * Unlike the other overloads this sets the hint, so the text shows only while the field is
     * empty.
     */
    public void  setTamilText(EditText editText , String text){

        editText.setHint(text);
    }
    /**
     * Behaves exactly like the TextView overload of setTamilText.
     */
    public void setTamilTextHeader(TextView textView , String text){

        textView.setText(text);

    }

    // Forwards each service response to processMessage; logout responses are ignored
    protected final Handler SyncHandler = new Handler() {

        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // which is the main thread, so processMessage calls made from here run on the UI thread
        // and may touch views. msg.obj must hold a ServiceListenerType: a null obj makes the enum
        // switch throw NullPointerException, and any other object type fails the cast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ServiceListenerType serviceListenerType = (ServiceListenerType) msg.obj;
            switch (serviceListenerType) {


                // Each listed type is passed on unchanged, and the subclass switches on the same
                // value. A new ServiceListenerType therefore needs a case here, or its replies
                // arrive as ERROR_MSG.
                case INITIAL_AUTHENTICATION:
                    processMessage(msg.getData(), ServiceListenerType.INITIAL_AUTHENTICATION);
                    break;

                case CHECKVERSION:
                    processMessage(msg.getData(), ServiceListenerType.CHECKVERSION);
                    break;

                case LOGIN_USER:
                    processMessage(msg.getData(), ServiceListenerType.LOGIN_USER);
                    break;

                // No processMessage call is made, so subclasses need no LOGOUT_USER case.
                case LOGOUT_USER:
                    break;

                case BENEFICIARY_REGISTER_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_REGISTER_REQUEST);
                    break;

                case BENEFICIARY_FAMILY_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_FAMILY_INFO_REQUEST);
                    break;


                case BENEFICIARY_TRANSACTION_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_TRANSACTION_INFO_REQUEST);
                    break;


                case BENEFICIARY_FAMILY_HEAD_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_FAMILY_HEAD_INFO_REQUEST);
                    break;

                case BENEFICIARY_MYROFILE_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_MYROFILE_INFO_REQUEST);
                    break;

                case BENEFICIARY_PHOTO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_PHOTO_REQUEST);
                    break;

                case BENEFICIARY_PHOTO_UPLOAD_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_PHOTO_UPLOAD_REQUEST);
                    break;

                case BENEFICIARY_TICKETS_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_TICKETS_INFO_REQUEST);
                    break;

                case BENEFICIARY_WORKING_HOURS_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_WORKING_HOURS_INFO_REQUEST);
                    break;

                case BENEFICIARY_STOCK_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_STOCK_INFO_REQUEST);
                    break;


                case BENEFICIARY_ENTITLEMENT_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_ENTITLEMENT_INFO_REQUEST);
                    break;

                case BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_ENTITLEMENT_PRODUCT_LIST_REQUEST);
                    break;

                case CARD_TYPE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.CARD_TYPE_REQUEST);
                    break;

                case CHECK_MOBILE_SEND_OTP:
                    processMessage(msg.getData(), ServiceListenerType.CHECK_MOBILE_SEND_OTP);
                    break;


                case CHECK_MOBILE_OTP_AUTHENDICATION_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.CHECK_MOBILE_OTP_AUTHENDICATION_REQUEST);
                    break;

                case BENEFICIARY_FEEDBACK_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_FEEDBACK_REQUEST);
                    break;


                case BENEFICIARY_FEEDBACK_LIST_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_FEEDBACK_LIST_REQUEST);
                    break;


                case BENEFICIARY_SMART_CRD_ACTIVATION:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_SMART_CRD_ACTIVATION);
                    break;

                case BENEFICIARY_SMART_CRD_ACTIVATION_RSL:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_SMART_CRD_ACTIVATION_RSL);
                    break;

                case REGISTER_COMPLAINT_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.REGISTER_COMPLAINT_REQUEST);
                    break;

                case CLASSIFICATION_TYPE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.CLASSIFICATION_TYPE_REQUEST);
                    break;

                case AADHAR_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.AADHAR_INFO_REQUEST);
                    break;
                case AADHAR_ADD_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.AADHAR_ADD_REQUEST);
                    break;
                case AADHAR_UPDATE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.AADHAR_UPDATE_REQUEST);
                    break;
                case AADHAR_RELATION_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.AADHAR_RELATION_REQUEST);
                    break;

                case DISTRICT_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.DISTRICT_REQUEST);
                    break;
                case TALUK_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.TALUK_REQUEST);
                    break;
                case VILLAGE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.VILLAGE_REQUEST);
                    break;

                case FPS_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.FPS_REQUEST);
                    break;
                case PUBLIC_HOLIDAYS_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.PUBLIC_HOLIDAYS_INFO_REQUEST);
                    break;
                case WEEKOFF_INFO_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.WEEKOFF_INFO_REQUEST);
                    break;
                case CHANGE_ADDRESS_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.CHANGE_ADDRESS_REQUEST);
                    break;
                case PRESENT_ADDRESS_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.PRESENT_ADDRESS_REQUEST);
                    break;
                case BENEFICIARY_ADDRESS_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_ADDRESS_REQUEST);
                    break;
                case DOB_UPDATE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.DOB_UPDATE_REQUEST);
                    break;

                case RELATIONSHIP_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.RELATIONSHIP_REQUEST);
                    break;

                case GIVE_IT_UP_CREATE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.GIVE_IT_UP_CREATE_REQUEST);
                    break;

                case GIVE_IT_UP_CREATE_HIS_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.GIVE_IT_UP_CREATE_HIS_REQUEST);
                    break;
                case CHECK_MOBILE_CATCHA:
                    processMessage(msg.getData(), ServiceListenerType.CHECK_MOBILE_CATCHA);
                    break;

                case CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.CHECK_MOBILE_CATCHA_AUTHENDICATION_REQUEST);
                    break;

                case CHECK_MOBILE_NEW_SESSION:
                    processMessage(msg.getData(), ServiceListenerType.CHECK_MOBILE_NEW_SESSION);
                    break;
                case BENEFICIARY_CARD_MUTATION:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_CARD_MUTATION);
                    break;
                case BENEFICIARY_ADD_MEMBER:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_ADD_MEMBER);
                    break;

                case GET_BENEFICIARY_RELATION:
                    processMessage(msg.getData(), ServiceListenerType.GET_BENEFICIARY_RELATION);
                    break;
                case BENEFICIARY_REMOVE_MEMBER:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_REMOVE_MEMBER);
                    break;
                case GET_BENEFICIARY_CARD_MUTATION_STATUS:
                    processMessage(msg.getData(), ServiceListenerType.GET_BENEFICIARY_CARD_MUTATION_STATUS);
                    break;
                case BANK_DETAILS:
                    processMessage(msg.getData(), ServiceListenerType.BANK_DETAILS);
                    break;
                case IFSC_VALIDATOR:
                    processMessage(msg.getData(), ServiceListenerType.IFSC_VALIDATOR);
                    break;

                case  BENEFICIARY_MEMBER:
                    processMessage(msg.getData(), ServiceListenerType.BENEFICIARY_MEMBER);
                    break;
                case  BANK_ACCOUNT_TYPE:
                    processMessage(msg.getData(), ServiceListenerType.BANK_ACCOUNT_TYPE);
                    break;
                case CARD_TYPE_UPDATE_REQUEST:
                    processMessage(msg.getData(), ServiceListenerType.CARD_TYPE_UPDATE_REQUEST);
                    break;
                case PDF_DOWNLOAD:
                    processMessage(msg.getData(), ServiceListenerType.PDF_DOWNLOAD);
                    break;
                // Types without a case, ERROR_MSG included, reach the subclass as ERROR_MSG with
                // the original bundle. BeneficiaryListActivity sends these to its error screen
                // through its own default branch.
                default:
                    processMessage(msg.getData(), ServiceListenerType.ERROR_MSG);
                    break;

            }

        }
    };

    /**
     * Called from SyncHandler with the reply bundle and the type of request it answers;
     * BeneficiaryListActivity reads the body under the key RESPONSE_DATA.
     */
    protected abstract void processMessage(Bundle data, ServiceListenerType serviceListenerType);

    /**
     * Sends the logout request, then clears the stored session id, opens EntryActivity and
     * finishes this screen without waiting for a reply. If httpConnection is still null the send
     * throws and the catch only logs it, so the session id stays set and no navigation happens.
     */
    public void logOutSuccess() {
        try {
            Log.e("Sess", SessionId.getInstance().getSessionId() + "");
            String emptyBody = "";
            networkConnection = new NetworkConnection(BaseActivity.this);
            String logoutJsonRequest = new Gson().toJson(emptyBody);
            StringEntity logoutEntity = new StringEntity(logoutJsonRequest, "UTF-8");
            httpConnection.sendRequest("/login/logmeout", null, ServiceListenerType.LOGOUT_USER,SyncHandler, RequestType.GET, logoutEntity, BaseActivity.this);

            // Cleared right after sendRequest is called, not when the server replies.
            SessionId.getInstance().setSessionId("");
            Intent intent_login = new Intent(BaseActivity.this, EntryActivity.class);
            startActivity(intent_login);
            finish();

        } catch (Exception e) {
            Log.e("Exception ", e.toString());
        }

    }

    /**
     * Same effect as logOutSuccess, with no separate exit handling.
     */
    public void logOutSuccessExit() {
        logOutSuccess();
    }
    /**
     * Dismisses only a dialog that exists and is showing, and swallows any exception, so it can be
     * called repeatedly or before progressBar is set.
     */
    private void dismissProgress() {
        try {
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
