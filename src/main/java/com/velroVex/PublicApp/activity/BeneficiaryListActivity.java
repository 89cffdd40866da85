/*
 * Fetches and lists beneficiary bank records for the mobile number held in DashboardActivity.
 * onCreate builds the network, HTTP and progress helpers, and initView binds the views and
 * immediately posts the lookup. The reply returns through the inherited SyncHandler to
 * processMessage, which parses it and either fills the RecyclerView, shows the no-records text or
 * shows an error bar. Choosing a member calls onDialog_click, which opens BankDetailsActivity, and
 * back always leads to DashboardActivity.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.BenefMemberListReqDto;
import com.velroVex.PublicApp.Dto.BenefMemberListRespDto;
import com.velroVex.PublicApp.Dto.beneficiaryBankInframationDtoList;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Interface.DialogOnclick;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.adapter.MemberListApdapter;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * Implements DialogOnclick, and the activity is also handed to the member adapter as that
 * adapter's third argument.
 */
public class BeneficiaryListActivity extends BaseActivity implements DialogOnclick {

    private ImageView mBackArrow;
    private RecyclerView mBenefMemeberRecycle;
   private TextView TvNorecords;
    ArrayList<String> arrayList=new ArrayList<>();

    /**
     * Any reply type other than BENEFICIARY_MEMBER, including the ERROR_MSG produced by the
     * handler's default, opens ServerErrorPageActivity on top of this screen, which is not
     * finished.
     */
    @Override
    protected void processMessage(Bundle data, ServiceListenerType serviceListenerType) {
        dismissProgress();

        switch (serviceListenerType) {

            case BENEFICIARY_MEMBER:
             MemberResponse(data);
                break;

            default:
                dismissProgress();
                startActivity(new Intent(BeneficiaryListActivity.this, ServerErrorPageActivity.class));
        }
    }

    /**
     * Status 0 with at least one record shows the list, while status 0 with a null or empty list
     * shows the no-records text. A non-zero status shows the server's description, or, when that
     * is null or blank, the connection error text with the code appended. For example, status 5
     * gives the error text followed by (5), and the whole string passes through
     * unicodeToLocalLanguage.
     */
    private void MemberResponse(Bundle data) {
        try {

            String memberListResponse = data.getString("RESPONSE_DATA");

            // Gson returns null for a null or empty body, which falls to the outer else and shows
            // the plain connection error.
            BenefMemberListRespDto responseDto = new GsonBuilder().create().fromJson(memberListResponse, BenefMemberListRespDto.class);

            if (responseDto != null) {
                if (responseDto.getStatusCode() == 0) {

                    if (responseDto.getBeneficiaryBankInframationDtoList() != null && responseDto.getBeneficiaryBankInframationDtoList().size()!=0) {
                        TvNorecords.setVisibility(View.GONE);
                        mBenefMemeberRecycle.setVisibility(View.VISIBLE);
                        recycleData(responseDto.getBeneficiaryBankInframationDtoList());

                    } else {
                        TvNorecords.setVisibility(View.VISIBLE);
                        mBenefMemeberRecycle.setVisibility(View.GONE);
                    }

                } else {

                    // A description made only of spaces counts as missing because of the trim.
                    if (responseDto.getErrorDescription() != null && !responseDto.getErrorDescription().trim().isEmpty()) {

                        Util.messageBar(BeneficiaryListActivity.this, responseDto.getErrorDescription() + "");
                    } else {

                        Util.messageBar(BeneficiaryListActivity.this, (new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError) + "(" + responseDto.getStatusCode() + ")")));
                    }

                }

            } else {
                Util.messageBar(BeneficiaryListActivity.this, (new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError))));
            }

        } catch (Exception e) {

            // A parse or display failure is logged and the connection error text is shown.
            Log.e("Exc_ifsc", "" + e.toString());
            Util.messageBar(BeneficiaryListActivity.this, (new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError))));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        networkConnection = new NetworkConnection(BeneficiaryListActivity.this);
        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(BeneficiaryListActivity.this);

        initView();
    }

    private void initView() {
        mBackArrow=(ImageView)findViewById(R.id.backArrow);
        mBenefMemeberRecycle=(RecyclerView)findViewById(R.id.BenefMemeberRecycle);
        TvNorecords=(TextView)findViewById(R.id.TvNorecords);

        // The request goes out as soon as the views are bound; the views must be found first
        // because the reply handling writes to them.
        BenefMemberList();


    }

    /**
     * Sends nothing without a network connection. That case, and any exception while building or
     * sending the request, shows the connection error bar instead.
     */
    private void BenefMemberList() {

        try {
            if (networkConnection.isNetworkAvailable()) {

                BenefMemberListReqDto requestDto = new BenefMemberListReqDto();
                // The number comes from DashboardActivity's static field, so that field must be
                // set before this screen opens; Gson leaves a null value out of the JSON by
                // default.
                requestDto.setMobileNumber(DashboardActivity.mobileNo);

                String ifscRequest = new Gson().toJson(requestDto);

                StringEntity se = new StringEntity(ifscRequest, "UTF-8");
                Log.e("checkIFSC", "se" + se);
                // The reply is tagged BENEFICIARY_MEMBER, the only type processMessage handles.
                httpConnection.sendRequest("/beneficiarybank/info/beneficiaryBankByMobileNo", null, ServiceListenerType.BENEFICIARY_MEMBER, SyncHandler, RequestType.POST, se, BeneficiaryListActivity.this);

            } else {
                dismissProgress();
                Util.messageBar(BeneficiaryListActivity.this, (new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError))));
            }
        } catch (Exception e) {

            dismissProgress();
            Util.messageBar(BeneficiaryListActivity.this, (new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError))));

        }

    }



    /**
     * Builds a new layout manager and adapter on every call, replacing any earlier list. The
     * activity is passed both as the adapter's context and as its third argument.
     */
    private void recycleData(ArrayList<beneficiaryBankInframationDtoList> beneficiaryBankInframationDtoList) {

        mBenefMemeberRecycle.setLayoutManager(new LinearLayoutManager(BeneficiaryListActivity.this.getApplicationContext()));
        MemberListApdapter memberListApdapter = new MemberListApdapter(BeneficiaryListActivity.this, beneficiaryBankInframationDtoList, BeneficiaryListActivity.this);
        mBenefMemeberRecycle.setAdapter(memberListApdapter);

    }

    /**
     * Same null and showing checks as BaseActivity's copy, which is private there, so this class's
     * calls resolve to this version.
     */
    private void dismissProgress() {
        try {
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
        } catch (Exception e) {
        }
    }
    public void clickBack(View view) {

        onBackPressed();
    }

    /**
     * Does not call super. It starts DashboardActivity with the mobile number under the mobile
     * extra and finishes this screen, so back never simply pops the stack here.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(BeneficiaryListActivity.this,DashboardActivity.class);
        intent.putExtra("mobile",DashboardActivity.mobileNo);
        startActivity(intent);
        finish();

    }

    /**
     * Only action code 1 opens BankDetailsActivity, passing the member id and name as extras, and
     * other codes are ignored. This screen is not finished when that happens.
     */
    @Override
    public void onDialog_click(int i, String memberID_txt,String memberNmae_txt) {

        if(i==1){

            Intent intent =new Intent(BeneficiaryListActivity.this,BankDetailsActivity.class);
            intent.putExtra("member_id",memberID_txt);
            intent.putExtra("member_name",memberNmae_txt);
            startActivity(intent);


        }

    }
}
