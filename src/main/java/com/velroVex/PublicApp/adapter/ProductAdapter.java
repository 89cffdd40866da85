/*
 * Supplies the product rows of a ListView, each a checkbox and a group name, with the checked
 * state stored in each ProductDto's flag instead of in the view. getView reuses a recycled row
 * through the holder kept in its tag, then sets the name and checkbox from the dto at that
 * position. A checkbox tap flips the dto's flag and writes to static members of GiveItUpActivity:
 * it sets selectAllChecked and, when a flag is cleared, unticks checkAll if it is ticked.
 */
package com.velroVex.PublicApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.ProductDto;
import com.velroVex.PublicApp.activity.GiveItUpActivity;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    boolean flag;
    private ArrayList<ProductDto> product_list;

    public ProductAdapter(Context context, ArrayList<ProductDto> product_list, boolean flag) {
        this.context = context;
        this.product_list = product_list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return product_list.size();
    }

    @Override
    public Object getItem(int i) {
        return product_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // This holder is filled only for a new row; for a recycled row it is replaced by the one
        // stored in the tag.
        ProductHolder holder = new ProductHolder();
        if (view == null) {
            //inflate the layout/adapter_product_list.xml
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.adapter_product_list, viewGroup, false);

            holder.product = (CheckBox) view.findViewById(R.id.nm);
            holder.txt_product_name = (TextView) view.findViewById(R.id.txt_product_name);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.linear_main);
            view.setTag(holder);
            view.setTag(R.id.nm, holder.product);

        } else {
            holder = (ProductHolder) view.getTag();
        }

        // "ta" prefers the local group name, other languages the plain name; if both are null the
        // text stays as the recycled row left it.
        if(GlobalAppState.language.equalsIgnoreCase("ta")) {
            if (product_list.get(position).getLgroupName() != null) {
                holder.txt_product_name.setText(product_list.get(position).getLgroupName());
            } else if (product_list.get(position).getGroupName() != null) {
                holder.txt_product_name.setText(product_list.get(position).getGroupName());
            }
        }else{
            if (product_list.get(position).getGroupName() != null) {
                holder.txt_product_name.setText(product_list.get(position).getGroupName());
            }else if(product_list.get(position).getLgroupName() != null){
                holder.txt_product_name.setText(product_list.get(position).getLgroupName());
            }
        }
        // Set from the dto on every call because a recycled checkbox still shows the previous
        // row's state.
        holder.product.setChecked(product_list.get(position).isFlag());

        // Replaced on each call so a tap always toggles the dto at this row's current position.
        holder.product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiveItUpActivity.selectAllChecked = true;
                if (product_list.get(position).isFlag()) {
                    product_list.get(position).setFlag(false);
                    if (GiveItUpActivity.checkAll.isChecked()) {
                        GiveItUpActivity.checkAll.setChecked(false);
                    }
                } else {
                    product_list.get(position).setFlag(true);
                }
            }
        });
        return view;
    }
    class ProductHolder {
        CheckBox product;
        TextView txt_product_name;
        LinearLayout mainLayout;
    }
}
