/*
 * Lists the members of the first family record from the "response" extra, lets the user tick one
 * member, and hands a remove-member request to the confirmation screen. onCreate parses the JSON
 * into beneficiaryResultListDto and binds its first record's members to the Adapter. Each checkbox
 * tick flips the member's checked flag and adds or drops its id in integerArrayList. A tick on a
 * row whose relation is "Family Head" also sets the static flag. The Remove button reads that list
 * and flag, builds a BeneficiaryChangeRequestDto and passes both JSON strings to
 * RemoveMemberSuccessActivity.
 */
package com.velroVex.PublicApp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.BeneficiaryChangeRequestDto;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemoveMemberActivity extends BaseActivity {
    /**
     * Ids of the ticked members, in tick order. Each checkbox click adds or removes one entry, and
     * the Remove button needs exactly one entry to go ahead.
     */
    public ArrayList<Long> integerArrayList = new ArrayList<Long>();
    /**
     * Members of the first beneficiary record only. The Adapter shows this same list, and the
     * Remove button searches it, so both work on the same objects.
     */
    private List<BeneficiaryDto> listBeneficiary;
    private String response;
    private BeneficiaryResultListDto beneficiaryResultListDto;
    /**
     * True while a row whose relation is "Family Head" (any case) is ticked. The Remove button
     * then refuses to build a request. It is static, so onCreate must reset it, or a value left
     * over from an earlier screen would block removal.
     */
    public static boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ly);
        flag = false;
        networkConnection = new NetworkConnection(RemoveMemberActivity.this);

        httpConnection = new HttpClientWrapper();
        progressBar = new CustomProgressDialog(RemoveMemberActivity.this);

        TextView mypds_textView = (TextView) findViewById(R.id.tvMyPds);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
        mypds_textView.setTypeface(face, Typeface.NORMAL);

        //Display Members
        try {
            // getExtras() with no extras throws. The catch below then only logs it, and the
            // buttons are still wired, with listBeneficiary left null.
            if (getIntent().getExtras().getString("response") != null) {
                response = getIntent().getExtras().getString("response");
                Gson gson = new Gson();
                beneficiaryResultListDto = gson.fromJson(response, BeneficiaryResultListDto.class);
                Log.e("ListBeneficiaryFamily", beneficiaryResultListDto.toString());
                // Only index 0 of the beneficiary list is used. An empty list throws here and
                // lands in the catch.
                listBeneficiary = beneficiaryResultListDto.getBeneficiaryList().get(0).getMembers();
                Integer memberSize = listBeneficiary == null ? 0 : listBeneficiary.size();
                if (listBeneficiary == null || memberSize == 0) {
                    Toast.makeText(RemoveMemberActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.memberDetailsProgress)), Toast.LENGTH_SHORT).show();
                    // This return also skips wiring the Remove and Cancel buttons, so an empty
                    // member list leaves both without listeners.
                    return;
                } else {
                    ListView lv = (ListView) findViewById(R.id.list);
                    Adapter adapter = new Adapter(this, listBeneficiary);
                    lv.setAdapter(adapter);
                }
            }

        } catch (Exception e) {
            Log.e("MyProfileActivity set Profile Information ", e.toString());
        }

        Button rmvMember = (Button) findViewById(R.id.remove);
        rmvMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Blocks the request when nothing is ticked or when the family head is among
                    // the ticked rows. Both cases show the same select-a-member message.
                    if (integerArrayList.size() <= 0 || flag) {
                        Toast.makeText(RemoveMemberActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.sl_member)), Toast.LENGTH_SHORT).show();
                    } else {
                        // Only one member per request. Two or more ticks show a message and
                        // nothing is sent.
                        if (integerArrayList.size() >= 2)
                            Toast.makeText(RemoveMemberActivity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.one_member_time)), Toast.LENGTH_SHORT).show();
                        else {



                            // Copies the ticked member's id, name and local name into the request.
                            // Nested loops match each listed member against each ticked id, so the
                            // single id yields one entry, found in list order.
                            List<BeneficiaryMemberDto> memberDtoList = new ArrayList<>();
                            for (BeneficiaryDto beneficiaryDto : listBeneficiary) {
                                for (Long j : integerArrayList) {
                                    if (beneficiaryDto.getId().equals(j)) {
                                        BeneficiaryMemberDto mem_dto = new BeneficiaryMemberDto();
                                        mem_dto.setId(j);
                                        mem_dto.setName(beneficiaryDto.getName());
                                        mem_dto.setLname(beneficiaryDto.getLocalName());
                                        memberDtoList.add(mem_dto);
                                    }
                                }
                            }

                            BeneficiaryChangeRequestDto beneficiaryChangeRequestDto = new BeneficiaryChangeRequestDto();
                            // The request and its nested BeneficiaryDto both carry the id of the
                            // first beneficiary record, the same record whose members are listed.
                            beneficiaryChangeRequestDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getId());
                            BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
                            beneficiaryDto.setId(beneficiaryResultListDto.getBeneficiaryList().get(0).getId());
                            beneficiaryChangeRequestDto.setBeneficiaryDto(beneficiaryDto);
                            beneficiaryChangeRequestDto.setBeneficiaryMemberDtoList(memberDtoList);
                            beneficiaryChangeRequestDto.setChannel("PUBLIC_APP");
                            beneficiaryChangeRequestDto.setRequestType("REMOVE_FAMILY_MEMBER");
                            beneficiaryChangeRequestDto.setStatus("APPROVED");

                            // The request is not sent here. Both JSON strings go to the next
                            // screen under "response" and "remove_s", which sends on confirmation.
                            // This screen finishes so Back does not return to it.
                            Intent ration_card = new Intent(RemoveMemberActivity.this, RemoveMemberSuccessActivity.class);
                            ration_card.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
                            ration_card.putExtra("remove_s", new Gson().toJson(beneficiaryChangeRequestDto));
                            startActivity(ration_card);
                            finish();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button cancelMember = (Button) findViewById(R.id.cancel);
        cancelMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds each BeneficiaryDto to a row of adapter_remove_ly and keeps the tick state on the DTO
     * itself. Recycled row views therefore show the right checkbox state on every redraw.
     */
    public class Adapter extends BaseAdapter {

        private final Context context;
        private final List<BeneficiaryDto> arrayitem;
        private final LayoutInflater mInflater;


        public Adapter(Context context, List<BeneficiaryDto> arrayList) {
            this.arrayitem = arrayList;
            this.context = context;
            mInflater = LayoutInflater.from(context);

        }

        public int getCount() {
            return arrayitem.size();
        }

        public BeneficiaryDto getItem(int position) {
            return arrayitem.get(position);

        }

        /**
         * The row position doubles as the item id. Member ids are read from the DTO instead.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a new row only when there is no recycled view, and keeps its child views in
            // a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_remove_ly, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.age = (TextView) convertView.findViewById(R.id.age);
                holder.gender = (TextView) convertView.findViewById(R.id.gender);
                holder.relation = (TextView) convertView.findViewById(R.id.relation);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.check = (CheckBox) convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {

                // Formats the birth date as dd/MM/yyyy and passes it to setage, which parses it
                // back, to show age in whole years. No date shows "-NA-".
                if (getItem(position).getDob() != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String dateString = simpleDateFormat.format(getItem(position).getDob());
                    if (dateString != null && dateString.length() > 0)
                        holder.age.setText("" + setage(dateString));
                } else {
                    holder.age.setText("-NA-");
                }

                //Set name and relation
                if (getItem(position).getLocalName() == null && getItem(position).getName() == null && getItem(position).getLrelations() == null && getItem(position).getRelations() == null) {
                    holder.name.setText("-NA-");
                    holder.relation.setText("-NA-");
                } else if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                    if (getItem(position).getLocalName() != null && !getItem(position).getLocalName().trim().isEmpty()) {
                        holder.name.setText(getItem(position).getLocalName());
                    } else if (getItem(position).getName() != null) {
                        holder.name.setText(getItem(position).getName());
                    } else {
                        holder.name.setText("-NA-");
                    }

                    if (getItem(position).getLrelations() != null) {
                        holder.relation.setText(getItem(position).getLrelations());
                    } else {
                        holder.relation.setText("-NA-");
                    }
                } else {
                    if (getItem(position).getName() != null && !getItem(position).getName().trim().isEmpty()) {
                        holder.name.setText(getItem(position).getName());
                    } else if (getItem(position).getLocalName() != null) {
                        holder.name.setText(getItem(position).getLocalName());
                    } else {
                        holder.name.setText("-NA-");
                    }
                    if (getItem(position).getRelations() != null) {
                        holder.relation.setText(getItem(position).getRelations());
                    } else {
                        holder.relation.setText("-NA-");
                    }
                }

                // A gender whose text is blank or reads "null" shows "-NA-". Otherwise 'M' shows
                // male and any other value shows female.
                if (String.valueOf(getItem(position).getGender()).trim().length() > 0 && !String.valueOf(getItem(position).getGender()).equals("null")) {
                    if (getItem(position).getGender() == 'M'){
                    holder.gender.setText(getResources().getString(R.string.male));
                }else {
                    holder.gender.setText(getResources().getString(R.string.female));
                }
                } else {
                    holder.gender.setText("-NA-");
                }
                if (getItem(position).isActive())
                    holder.status.setText(getResources().getString(R.string.cardActive));
                else
                    holder.status.setText(getResources().getString(R.string.cardInActive));

                // Sets the checkbox from the DTO every time, because a recycled view may still
                // show the tick of another row.
                if (getItem(position).isChecked()) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }

                // A new listener is attached on each bind so it captures this row's position. Each
                // click toggles the DTO flag, keeps integerArrayList in step and redraws the list.
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if (getItem(position).isChecked()) {
                                Log.e("", "position : " + getItem(position).getName());
                                getItem(position).setChecked(false);

                                // Clearing a family-head tick resets flag, so the Remove button
                                // can work again.
                                if (getItem(position).getRelations() != null && getItem(position).getRelations().equalsIgnoreCase("Family Head")) {
                                    flag = false;
                                }
                                // Removes the member's id by value, not by list index.
                                integerArrayList.remove(getItem(position).getId());
                                notifyDataSetChanged();

                            } else {
                                Log.e("", "position : " + getItem(position).getName());
                                getItem(position).setChecked(true);
                                if (getItem(position).getRelations() != null && getItem(position).getRelations().equalsIgnoreCase("Family Head")) {
                                    flag = true;
                                }
                                integerArrayList.add(getItem(position).getId());
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                Log.e("Card mutation menu", "exception in adapter view.." + e);
            }

            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView age;
            TextView gender;
            TextView relation;
            TextView status;
            CheckBox check;
        }
    }

    @Override
    protected void processMessage(Bundle data, ServiceListenerType serviceListenerType) {
    }

    /**
     * Click handler for the layout's back control. It runs the same route as the system Back key.
     */
    public void clickBack(View view) {
        onBackPressed();
    }

    /**
     * Reopens CardMutationActivity with the parsed record serialised back to JSON, so the previous
     * screen gets its "response" extra again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(RemoveMemberActivity.this, CardMutationActivity.class);
        intent.putExtra("response", new Gson().toJson(beneficiaryResultListDto));
        startActivity(intent);
        finish();
    }

    /**
     * Returns whole years between the dd/MM/yyyy date and today. Month and day are packed as month
     * index*100 + day, so one integer comparison tells whether this year's birthday has passed.
     * Example: born 15/03/1990, today 10/02/2024. dobDay is 2*100+15 = 215 and todayDay is
     * 1*100+10 = 110. Since 110 < 215, the age is 2024-1990-1 = 33.
     */
    private int setage(String bdate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date d2 = null;

        try {
            d2 = dateFormat.parse(bdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d2);
        int dobYear = cal.get(Calendar.YEAR);
        int dobDay = cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);

        Calendar cal1 = Calendar.getInstance();
        int currentYear = cal1.get(Calendar.YEAR);
        int age = 0;
        int todayDay;
        // Year 0 counts as no usable year, and the age stays 0.
        if (dobYear != 0) {
            age = currentYear - dobYear;
            todayDay = cal1.get(Calendar.MONTH) * 100 + cal1.get(Calendar.DAY_OF_MONTH);
            if (todayDay < dobDay) {
                age--;
            }
        }
        return age;
    }
}
