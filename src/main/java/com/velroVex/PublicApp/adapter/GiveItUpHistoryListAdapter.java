/*
 * Binds each give-it-up request in the list to one row of the history screen. onCreateViewHolder
 * inflates a row whose holder caches its views, and onBindViewHolder fills them from the request
 * at that position. It reads the current language to pick commodity names and the current clock to
 * decide whether the request has expired. The revoke button starts RevokeActivity with the request
 * and its position, using the context kept from the constructor.
 */
package com.velroVex.PublicApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroVex.PublicApp.Dto.GiveItUpRequestDetailDto;
import com.velroVex.PublicApp.Dto.GiveItUpRequestDto;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;
import com.velroVex.PublicApp.activity.RevokeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Lists give-it-up requests. Each row shows the reference, created time, commodity names and
 * period, plus a revoke button or an expired label. A field that is null or zero is shown empty.
 */
public class GiveItUpHistoryListAdapter extends RecyclerView.Adapter<GiveItUpHistoryListAdapter.GiveItUpHistoryListAHolder> {
    /**
     * Constructor context, used for the forever label and to start RevokeActivity from a row.
     */
    Context context;
    LayoutInflater mLayoutInflater;
    /**
     * The caller's list, kept as passed; its indexes are the adapter positions.
     */
    List<GiveItUpRequestDto> listGiveItUpHis;


    public GiveItUpHistoryListAdapter(Context context, List<GiveItUpRequestDto> listGiveItUpHis) {
        this.listGiveItUpHis = listGiveItUpHis;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Caches the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    class GiveItUpHistoryListAHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayoutOuter;
        LinearLayout bgCategoryLinearLayout;
        TextView refNumber;
        TextView dateTime;
        TextView commodity;
        TextView timePeriod;
        Button btnRevoke;
        TextView tv_expired;

        public GiveItUpHistoryListAHolder(View itemView) {
            super(itemView);

            refNumber = (TextView) itemView.findViewById(R.id.reference_number);
            dateTime = (TextView) itemView.findViewById(R.id.txt_date_time);
            commodity = (TextView) itemView.findViewById(R.id.txt_commodity);
            timePeriod = (TextView) itemView.findViewById(R.id.time_period);
            btnRevoke = (Button) itemView.findViewById(R.id.btnRevoke);
            tv_expired = (TextView) itemView.findViewById(R.id.tv_expired);
        }
    }

    @Override
    public GiveItUpHistoryListAHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_give_it_history, parent, false);
        GiveItUpHistoryListAHolder rcv = new GiveItUpHistoryListAHolder(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(GiveItUpHistoryListAHolder holder, final int position) {
        // The button's view id is replaced by the row position on every bind, so a recycled row
        // carries the id of the position it now shows.
        holder.btnRevoke.setId(position);
        // Any exception while filling the row is caught at the end and logged; the steps after the
        // failing one are skipped for that bind.
        try {
            if (listGiveItUpHis.get(position).getReferenceNo() != null) {
                holder.refNumber.setText("" + listGiveItUpHis.get(position).getReferenceNo());
            } else {
                holder.refNumber.setText("");
            }
            // A created time of zero counts as missing. The millisecond value is shown as day,
            // short month, year, an ampersand and a 12-hour time with AM/PM.
            if (listGiveItUpHis.get(position).getCreatedDate() != 0) {
                String formattedDate = new SimpleDateFormat("dd-MMM-yyyy & hh:mm a").format(listGiveItUpHis.get(position).getCreatedDate());
                holder.dateTime.setText(formattedDate);
            } else {
                holder.dateTime.setText("");
            }
            // Joins the group names of the details with " , ". For details named A, B and C the
            // loop gives "A , B , C": on the last item the counter equals the list size, so it
            // breaks before adding a separator.
            if (listGiveItUpHis.get(position).getGiveItUpRequestDetailDtoList() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                int i = 0;
                for (GiveItUpRequestDetailDto dto : listGiveItUpHis.get(position).getGiveItUpRequestDetailDtoList()) {
                    i = i + 1;
                    // With language "ta" the local group name comes first and the plain name is
                    // the fallback; otherwise the order is reversed. A group with neither name
                    // adds no text but still gets a separator unless it is last.
                    if (GlobalAppState.language.equalsIgnoreCase("ta")) {
                        if (dto.getGroupDto().getLgroupName() != null) {
                            stringBuilder.append(dto.getGroupDto().getLgroupName());
                        } else if (dto.getGroupDto().getName() != null) {
                            stringBuilder.append(dto.getGroupDto().getName());
                        }
                    } else {
                        if (dto.getGroupDto().getName() != null) {
                            stringBuilder.append(dto.getGroupDto().getName());
                        } else if (dto.getGroupDto().getLgroupName() != null) {
                            stringBuilder.append(dto.getGroupDto().getLgroupName());
                        }
                    }
                    if (listGiveItUpHis.get(position).getGiveItUpRequestDetailDtoList().size() == i) {
                        break;
                    }
                    stringBuilder.append(" , ");
                }
                holder.commodity.setText(stringBuilder.toString());
            } else {
                holder.commodity.setText("");
            }
            // The period is shown only when a start date exists, as two month-year values joined
            // by a dash. When forever is true, the localized forever text replaces the end.
            if (listGiveItUpHis.get(position).getStartDate() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM-yyyy");
                String sdateString = sdf.format(listGiveItUpHis.get(position).getStartDate());

                String edateString = null;
                if (listGiveItUpHis.get(position).getEndDate() != null) {
                    edateString = sdf.format(listGiveItUpHis.get(position).getEndDate());
                }
                if (listGiveItUpHis.get(position).getForever() != null) {
                    boolean temp = listGiveItUpHis.get(position).getForever();
                    if (temp) {
                        holder.timePeriod.setText(sdateString + " - " + context.getString(R.string.forever_str));
                    } else {
                        holder.timePeriod.setText(sdateString + " - " + edateString);
                    }
                } else {
                    holder.timePeriod.setText(sdateString + " - " + edateString);
                }
            } else {
                holder.timePeriod.setText("");
            }
            // Both the end date and now are formatted to day precision and parsed back, which
            // drops the time of day. An end date later today thus parses to the same midnight as
            // now, after() is false, and the request is not yet expired.
            Long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Date ed = null, cd = null;
            String edateString = null;
            try {
                if (listGiveItUpHis.get(position).getEndDate() != null) {
                    edateString = format.format(listGiveItUpHis.get(position).getEndDate());
                    String cdateString = format.format(time);
                    ed = format.parse(edateString);
                    cd = format.parse(cdateString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Expired rows hide revoke and show the expired label. Otherwise a revoked request
            // shows neither, and an open one shows only the revoke button.
            if (edateString != null && cd.after(ed)) {
                holder.btnRevoke.setVisibility(View.GONE);
                holder.tv_expired.setVisibility(View.VISIBLE);
            } else {
                if (listGiveItUpHis.get(position).isRevokeStatus()) {
                    holder.btnRevoke.setVisibility(View.GONE);
                    holder.tv_expired.setVisibility(View.GONE);
                } else {
                    holder.btnRevoke.setVisibility(View.VISIBLE);
                    holder.tv_expired.setVisibility(View.GONE);
                }
            }

            // Set on each bind with this bind's position, which picks the request passed to
            // RevokeActivity.
            holder.btnRevoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RevokeActivity.class);
                    intent.putExtra("dto", listGiveItUpHis.get(position));
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e("onBindViewHolder_RView_GiveItUPHisList", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return listGiveItUpHis.size();
    }
}
