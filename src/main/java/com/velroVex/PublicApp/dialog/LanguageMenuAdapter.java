package com.velroVex.PublicApp.dialog;

import android.content.Context;

import com.velroVex.PublicApp.Dto.MenuDataDto;

import java.util.List;

/**
 * The sign-in screen's popup menu (language choice and version); its rows are those of MenuAdapter.
 */
public class LanguageMenuAdapter extends MenuAdapter {

	public LanguageMenuAdapter(Context context, List<MenuDataDto> menuList) {
		super(context, menuList);
	}
}
