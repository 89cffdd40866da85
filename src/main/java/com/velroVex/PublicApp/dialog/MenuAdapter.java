package com.velroVex.PublicApp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroVex.PublicApp.Dto.MenuDataDto;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

import java.util.List;

/**
 * Rows of the action-bar popup menu: each MenuDataDto gives its icon (id is a drawable) and its
 * label, lName in Tamil and name otherwise. Clicks are handled by position in the screen.
 */
public class MenuAdapter extends BaseAdapter {

	private final Context context;
	private final List<MenuDataDto> menuList;

	public MenuAdapter(Context context, List<MenuDataDto> menuList) {
		this.context = context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.menu_row, parent, false);
		}
		MenuDataDto menu = menuList.get(position);
		((ImageView) view.findViewById(R.id.menuIcon)).setImageResource(menu.getId());
		boolean tamil = "ta".equalsIgnoreCase(GlobalAppState.language);
		((TextView) view.findViewById(R.id.menuText)).setText(tamil ? menu.getLName() : menu.getName());
		return view;
	}
}
