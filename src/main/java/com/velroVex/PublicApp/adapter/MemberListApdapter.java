/*
 * Fills member rows with a name, a masked account number and a click action chosen by the member's
 * account flag. onCreateViewHolder inflates each row and keeps the inflated view's context in
 * mContext, which onBindViewHolder then uses for colors, so a bind relies on an earlier create.
 * Rows whose trimmed flag equals "False" in any case are white and, when tapped, report code 1,
 * the member id and the displayed name to the DialogOnclick given to the constructor. Other rows
 * are shaded and only show a toast.
 */
package com.velroVex.PublicApp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velroVex.PublicApp.Dto.beneficiaryBankInframationDtoList;
import com.velroVex.PublicApp.Interface.DialogOnclick;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

import java.util.ArrayList;

public class MemberListApdapter extends RecyclerView.Adapter<MemberListApdapter.ViewHolder>{

    /**
     * The list passed in, read on every bind and count; the adapter never changes it.
     */
    public final ArrayList<beneficiaryBankInframationDtoList>   listdata;
    private Context mContext;
    private DialogOnclick dialogOnclick;
 /**
  * Constructor context, used for the toast and its text; row colors use mContext instead.
  */
 public    Context  context;
    public MemberListApdapter(Context context,ArrayList<beneficiaryBankInframationDtoList> listdata,DialogOnclick dialogOnclick) {
        this.listdata = listdata;
        this.dialogOnclick = dialogOnclick;
        this.context= context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.member_item, parent, false);
        mContext = listItem.getContext();
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With language "ta" a nonblank local name wins; a null or blank one falls back to the
        // member name.
        if(GlobalAppState.language.equalsIgnoreCase("ta")){
            if(listdata.get(position).getLname()!=null&&!listdata.get(position).getLname().trim().isEmpty()){
                holder.memberName.setText(  listdata.get(position).getLname());
            }else {
                holder.memberName.setText(  listdata.get(position).getMemberName());
            }
        }else {
            holder.memberName.setText( listdata.get(position).getMemberName());
        }
        // The mask has one 'x' per character beyond the last four, then four '#'. A 12-character
        // number gives 8 x's and "####"; with four or fewer characters the loop does not run and
        // the mask is just "####". How the mask is applied is up to Util.maskNumber.
        if(listdata.get(position).getAccountNmbr()!=null){
            int len = listdata.get(position).getAccountNmbr().length();
            // mask every digit except the last four
            StringBuilder listAppend =new StringBuilder();
            for(int i=0; i < len-4 ; i++) {
                listAppend.append("x");
            }
            Log.e("listAppend", ""+listAppend);
            holder.accNO.setText(  Util.maskNumber(listdata.get(position).getAccountNmbr(), listAppend.toString()+"####"));
        }else {
            // A missing number shows a fixed run of sixteen x's.
            holder.accNO.setText(  "xxxxxxxxxxxxxxxx"+"");
        }
        if(listdata.get(position).getAccountFlag().trim().equalsIgnoreCase("False")){
            holder.parentLLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.parentLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog receives the same name the row displays, picked by the same
                    // language rule.
                    if(GlobalAppState.language.equalsIgnoreCase("ta")){
                        if(listdata.get(position).getLname()!=null&&!listdata.get(position).getLname().trim().isEmpty()){
                            dialogOnclick.onDialog_click(1, listdata.get(position).getMemberId(),listdata.get(position).getLname());

                        }else {
                            dialogOnclick.onDialog_click(1, listdata.get(position).getMemberId(),listdata.get(position).getMemberName());

                        }

                    }else {
                        dialogOnclick.onDialog_click(1, listdata.get(position).getMemberId(),listdata.get(position).getMemberName());
                    }
                }
            });
        }else {
            holder.parentLLayout.setBackgroundColor(mContext.getResources().getColor(R.color.background_holo_light));
            holder.parentLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, ""+context.getString(R.string.aacountAlready),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView memberName,accNO;
        public LinearLayout parentLLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            this.memberName = itemView.findViewById(R.id.memberName);
            this.accNO = itemView.findViewById(R.id.accNO);
            this.parentLLayout = itemView.findViewById(R.id.parentLLayout);
        }
    }
}
