// Stand-in for the UndoBar message-bar library, written for this project: it shows the message in a
// dark bar at the bottom (or top) of the activity's content and removes it when the duration ends.
package com.velroVex.PublicApp.UndoBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UndoBar {

	/** Look of the bar; this stand-in draws every style the same way. */
	public enum Style {
		KITKAT
	}

	private static final String TAG = "UndoBar";
	private static final int DEFAULT_DURATION = 3500;

	private final Activity activity;
	private final CharSequence message;
	private final boolean alignParentBottom;
	private final int duration;

	private UndoBar(Builder builder) {
		activity = builder.activity;
		message = builder.message;
		alignParentBottom = builder.alignParentBottom;
		duration = builder.duration;
	}

	/** Adds the bar over the activity's content, replacing one still shown, and removes it after the duration. */
	public void show() {
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content == null)
			return;
		View previous = content.findViewWithTag(TAG);
		if (previous != null)
			content.removeView(previous);
		final TextView bar = new TextView(activity);
		bar.setTag(TAG);
		bar.setText(message);
		bar.setTextColor(Color.WHITE);
		bar.setBackgroundColor(0xE0323232);
		int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
		bar.setPadding(padding, padding, padding, padding);
		content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, alignParentBottom ? Gravity.BOTTOM : Gravity.TOP));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				content.removeView(bar);
			}
		}, duration);
	}

	public static class Builder {
		private final Activity activity;
		private CharSequence message;
		private boolean alignParentBottom = true;
		private int duration = DEFAULT_DURATION;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setStyle(Style style) {
			return this;
		}

		public Builder setAlignParentBottom(boolean alignParentBottom) {
			this.alignParentBottom = alignParentBottom;
			return this;
		}

		public Builder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public UndoBar create() {
			return new UndoBar(this);
		}
	}
}
