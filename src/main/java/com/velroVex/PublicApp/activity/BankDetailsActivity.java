/*
 * Collects a beneficiary's bank account details and saves them to the server. On creation it reads
 * the member id and name from the intent extras and requests the account types that fill the
 * spinner. Typing an 11-character IFSC code sends a lookup whose reply fills the bank name and
 * branch. Submit validates the form and posts the save request. All three requests go through
 * httpConnection with SyncHandler, and their replies come back through processMessage keyed by
 * ServiceListenerType. The ids set by the replies (AccountType, mBankId, mBranchId) are the ones
 * the save request reads.
 */
package com.velroVex.PublicApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.R;
import com.velroVex.PublicApp.Dto.AccountTypeResponse;
import com.velroVex.PublicApp.Dto.BankAccountTypeDto;
import com.velroVex.PublicApp.Dto.BankDetailsSubmitReqDto;
import com.velroVex.PublicApp.Dto.IfscRequestDto;
import com.velroVex.PublicApp.Dto.IfscResponseDto;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class BankDetailsActivity extends BaseActivity {


    private EditText mMAccountName, mAccountNumber, mMobileNumber, mIfscCode, mMBankName, mMBankBranch;
    private Button mSubmit;
    /**
     * Bank and branch ids from the last successful IFSC lookup; empty until then and reset by
     * clearData before each new lookup.
     */
    private String mBenefID, mBenefName, mBankId=""
            , mBranchId="";
    /**
     * AccountType holds the server id of the chosen type, not its label, and is "" while the
     * placeholder is selected; mobileNumber is the trimmed entry captured at submit time.
     */
    public String AccountType="", mobileNumber="";
    private Spinner mMAccountType;
    /**
     * Kept as a field because the spinner listener maps selected positions back into this
     * response's list.
     */
    private AccountTypeResponse typeResponse;
    private String[] spinnerArray;
    HashMap<String, String> spinnerMap;
    /**
     * Placed at spinner position 0, which shifts every real account type down by one position.
     */
    private String mSpinnerDefaultValue = "--SELECT--";

    /**
     * Each server reply arrives here; the progress dialog is dismissed first so every outcome
     * clears it, and an unrecognised listener type opens the server error page.
     */
    @Override
    protected void processMessage(Bundle data, ServiceListenerType serviceListenerType) {
        dismissProgress();
        switch (serviceListenerType) {
            case IFSC_VALIDATOR:
                getifscResponse(data);
                break;
            case BANK_DETAILS:
                BankDetailsSubmitResponse(data);
                break;
            case BANK_ACCOUNT_TYPE:
                mMAccountTypeResponse(data);
                break;
            default:
                dismissProgress();
                startActivity(new Intent(this, ServerErrorPageActivity.class));

        }

    }

    /**
     * Turns the account-type reply into spinner entries and attaches the listener that records the
     * chosen type's id.
     */
    private void mMAccountTypeResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");
            Gson gson = new GsonBuilder().create();
            typeResponse = gson.fromJson(response, AccountTypeResponse.class);
            if (typeResponse != null) {
                if (typeResponse.getStatusCode() == 0) {
                    // The adapter is only replaced when the list is non-empty, but the listener
                    // below is attached whenever the status is 0.
                    if (typeResponse!=null&&typeResponse.getBankAccountTypeDto()!=null&&typeResponse.getBankAccountTypeDto().size()!=0){
                        List<String> accountTypeList = new ArrayList<>();
                        accountTypeList.add(0, mSpinnerDefaultValue);
                        List<BankAccountTypeDto> typeDtos = typeResponse.getBankAccountTypeDto();
                        // Entry i goes to position i + 1, so types [Savings, Current] give
                        // [--SELECT--, Savings, Current].
                        for (int i = 0; i < typeDtos.size(); i++) {
                            accountTypeList.add(i + 1, typeDtos.get(i).getAccountType());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, accountTypeList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mMAccountType.setAdapter(dataAdapter);
                    }

                    /**
                     * On selection of an account type store its id; position 0 is the placeholder
                     */
                    mMAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position!=0){
                                // position - 1 undoes the placeholder shift: choosing position 2
                                // reads typeDtos.get(1), the id of Current.
                                AccountType=typeResponse.getBankAccountTypeDto().get(position - 1).getId();

                            } else {
                                AccountType="";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else if (typeResponse.getErrorDescription() != null && !typeResponse.getErrorDescription().trim().isEmpty()) {
                    // The server's own description is preferred; otherwise the generic error gets
                    // the status code appended, e.g. a code of 3 adds "(3)".
                    Util.messageBar(this, "" +  typeResponse.getErrorDescription());
                } else {
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError) + "(" + typeResponse.getStatusCode() + ")"));
                }
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
            }
        } catch (Exception e) {
            // Parse failures are only logged, so the spinner stays unfilled and the user sees no
            // message.
            Log.e("Account_type exception", "" + e.toString());
        }
    }

    /**
     * The save reply is parsed with AccountTypeResponse, and only its status code and error
     * description are read. It is kept apart from the typeResponse that the spinner listener reads.
     */
    private void BankDetailsSubmitResponse(Bundle data) {
        try {
            String response = data.getString("RESPONSE_DATA");
            Gson gson = new GsonBuilder().create();
            AccountTypeResponse typeResponse = gson.fromJson(response, AccountTypeResponse.class);
            if (typeResponse != null) {
                if (typeResponse.getStatusCode() == 0) {
                    // Status 0 is the only path that leaves the form.
                    MoveToSuccess();
                } else if (typeResponse.getErrorDescription() != null && !typeResponse.getErrorDescription().trim().isEmpty()) {
                    Util.messageBar(this, "" + typeResponse.getErrorDescription());
                } else {
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError) + "(" + typeResponse.getStatusCode() + ")"));
                }
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
            }
        } catch (Exception e) {
            // Failures are only logged and the form stays open for another try.
            Log.e("Account_type exception", "" + e.toString());
        }
    }

    /**
     * finish() takes this form off the back stack, so going back from the success screen does not
     * return to it.
     */
    private void MoveToSuccess() {
        startActivity(new Intent(this,BankDetailsSuccessActivity.class));
        finish();
    }

    /**
     * Fills the bank name and branch fields and their ids from an IFSC lookup; the submit checks
     * later rely on these fields being non-empty.
     */
    private void getifscResponse(Bundle data) {

        try {
            String response = data.getString("RESPONSE_DATA");
            Gson gson = new GsonBuilder().create();
            IfscResponseDto typeResponse = gson.fromJson(response, IfscResponseDto.class);
            if (typeResponse != null) {
                if (typeResponse.getStatusCode() == 0) {
                    // The chained getters throw if the branch or bank object is missing; the catch
                    // then leaves the fields as clearData left them, empty.
                    mMBankName.setText("" + typeResponse.getBankBranchDto().getBankMasterDto().getName());
                    mBankId=typeResponse.getBankBranchDto().getBankMasterDto().getId();
                    mMBankBranch.setText("" + typeResponse.getBankBranchDto().getName());
                    mBranchId=typeResponse.getBankBranchDto().getId();
                } else if (typeResponse.getErrorDescription() != null && !typeResponse.getErrorDescription().trim().isEmpty()) {
                    Util.messageBar(this, "" + typeResponse.getErrorDescription());
                } else {
                    Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError) + "(" + typeResponse.getStatusCode() + ")"));
                }
            } else {
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
            }

        } catch (Exception e) {
            Log.e("Exc_ifsc", "" + e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        initView();
    }

    /**
     * Initialize the views
     */
    private void initView() {
        // Sets up the network check, HTTP client and progress dialog used by every request method
        // and by dismissProgress.
        networkConnection =  new NetworkConnection(this);
        httpConnection =  new HttpClientWrapper();
        progressBar =  new CustomProgressDialog(this);
        mMAccountName=(EditText)findViewById(R.id.mAccountName);
        ImageView clickBack=(ImageView)findViewById(R.id.backArrow);
        mAccountNumber=(EditText)findViewById(R.id.mAccountNumber);
        mMobileNumber=(EditText)findViewById(R.id.mMobileNumber);
        mMAccountType=(Spinner) findViewById(R.id.mAccountType);
        mSubmit=(Button)findViewById(R.id.mSubmit);
        mIfscCode=(EditText)findViewById(R.id.edittext_ifsc_Code);
        mMBankName=(EditText)findViewById(R.id.mBankName);
        mMBankBranch=(EditText)findViewById(R.id.mBankBranch);
        // getExtras() must not be null here; each extra is optional, but member_id is later parsed
        // with Long.valueOf when submitting.
        if (getIntent().getExtras().getString("member_id") != null) {
            mBenefID = getIntent().getExtras().getString("member_id");
        }
        if (getIntent().getExtras().getString("member_name") != null) {
            mBenefName = getIntent().getExtras().getString("member_name");
            mMAccountName.setText("" + mBenefName);
        }
        // Account types are fetched once, when the screen is created.
        getAccountType();
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidatingBankDetails();
            }
        });
        clickBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIfscCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A full IFSC code has 11 characters; validate it with the server
                if (s.length() == 11) {
                    // Earlier bank data is cleared before the lookup so a failed lookup cannot
                    // leave a previous code's bank and branch in place; the keyboard is hidden as
                    // well.
                    clearData();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mIfscCode.getWindowToken(), 0);
                    checkIFSC(s.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empties the lookup results so the submit checks fail until a new lookup succeeds.
     */
    private void clearData() {
        mMBankName.setText("");
        mBankId="";
        mMBankBranch.setText("");
        mBranchId="";
    }

    /**
     * The checks run in order and only the first failure is shown as a toast; the save request is
     * sent only when all of them pass.
     */
    private void ValidatingBankDetails() {
        String AccountNumber=mAccountNumber.getText().toString();
        mobileNumber=mMobileNumber.getText().toString().trim();

        // The account number is not trimmed, so spaces count toward the minimum of 5 characters.
        if (AccountNumber.length()<5){
             Toast.makeText(this,getResources().getString(R.string.notValidAccNumber),Toast.LENGTH_SHORT).show();
        }else if (AccountType.trim().isEmpty()){
            Toast.makeText(this,getResources().getString(R.string.notValidAcctype),Toast.LENGTH_SHORT).show();
        }else if (mIfscCode.getText().toString().trim().length()!=11){
            Toast.makeText(this,getResources().getString(R.string.notValidifscCode),Toast.LENGTH_SHORT).show();
        }else if (mMBankName.getText().toString().trim().isEmpty()){
            Toast.makeText(this,getResources().getString(R.string.notValidBAnkNAme),Toast.LENGTH_SHORT).show();
        }else if (mMBankBranch.getText().toString().trim().isEmpty()){
            Toast.makeText(this,getResources().getString(R.string.notValidifscCode),Toast.LENGTH_SHORT).show();
        }else if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() < 10) {
            Toast.makeText(this, getResources().getString(R.string.enter_mobile_no), Toast.LENGTH_SHORT).show();
        }else if (!TextUtils.isEmpty(mobileNumber) && !mobileNumber.startsWith("6") && !mobileNumber.startsWith("7")
                 && !mobileNumber.startsWith("8") && !mobileNumber.startsWith("9")) {
            Toast.makeText(this, getResources().getString(R.string.mobile_no_start), Toast.LENGTH_SHORT).show();
        }else {
            BankDetailsSubmitRequest(AccountNumber);
        }

    }

    /**
     * Function to get Account type
     */
    private void getAccountType() {
        try {
            if (networkConnection.isNetworkAvailable()) {
                StringEntity se = new StringEntity("{}", "UTF-8");
                progressBar.show();
                httpConnection.sendRequest("/beneficiarybank/info/getbankaccounttypes", null, ServiceListenerType.BANK_ACCOUNT_TYPE, SyncHandler, RequestType.POST, se, this);

            } else {
                // When offline, no request is made and the connection error is shown at once.
                dismissProgress();
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));

            }

        } catch (Exception e) {
            dismissProgress();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
        }
    }
    /**
     * Function to validate Ifsc code from server
     */
    private void checkIFSC( String iFSC) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                IfscRequestDto ifscRequestDto = new IfscRequestDto();
                ifscRequestDto.setIfscCode(iFSC);
                String request = new Gson().toJson(ifscRequestDto);
                StringEntity se = new StringEntity(request, HTTP.UTF_8);
                Log.e("checkIFSC","se"+se);
                progressBar.show();
                httpConnection.sendRequest("/beneficiarybank/info/getbyifsc", null, ServiceListenerType.IFSC_VALIDATOR, SyncHandler, RequestType.POST, se, this);

            } else {
                dismissProgress();
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));

            }

        } catch (Exception e) {
            dismissProgress();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
        }
    }


    /**
     * Function to Send input to Server and get Result
     */
    private void BankDetailsSubmitRequest(String mCurrentAccountnumber) {
        try {
            if (networkConnection.isNetworkAvailable()) {
                BankDetailsSubmitReqDto mBankDetailsSubmitReqDto=new BankDetailsSubmitReqDto();
                mBankDetailsSubmitReqDto.setChannel("PUBLIC_APP");
                mBankDetailsSubmitReqDto.setAccountNo(mCurrentAccountnumber);
                // Long.valueOf throws NumberFormatException for a null, empty or non-numeric id,
                // and the catch below turns that into the connection error message.
                mBankDetailsSubmitReqDto.setBeneficiaryMemberId(Long.valueOf(mBenefID));
                mBankDetailsSubmitReqDto.setBankId(Long.valueOf(mBankId));
                mBankDetailsSubmitReqDto.setBankBranchId(Long.valueOf(mBranchId));
                mBankDetailsSubmitReqDto.setBankAccountTypeId(Long.valueOf(AccountType));
                mBankDetailsSubmitReqDto.setMobileNumber(mobileNumber);
                String request = new Gson().toJson(mBankDetailsSubmitReqDto);
                StringEntity se = new StringEntity(request, HTTP.UTF_8);
                progressBar.show();
                // The reply is handled by BankDetailsSubmitResponse, which opens the success
                // screen on status 0.
                httpConnection.sendRequest("/beneficiarybank/info/save", null, ServiceListenerType.BANK_DETAILS, SyncHandler, RequestType.POST, se, this);

            } else {
                dismissProgress();
                Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));

            }

        } catch (Exception e) {
            dismissProgress();
            Util.messageBar(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.connectionError)));
        }
    }

    /**
     * Function to dismiss progress bar
     */
    private void dismissProgress() {

        // Can be called whether or not the dialog is showing; any exception from dismissing is
        // ignored.
        try {
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Does the same as the back-arrow listener set in initView.
     */
    public void clickBack(View view) {
        onBackPressed();
    }
}
