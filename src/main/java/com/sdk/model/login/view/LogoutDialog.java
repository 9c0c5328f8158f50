/*
 * Wraps a Dialog built from the do_logout_dialog layout, with an optional title, an optional
 * message and two buttons. builder() must run first, because it creates the dialog and looks up
 * every view the setters use. Setters record which parts were set, and show() makes those visible.
 * The context must be an Activity, because show and dismiss cast it to pause and resume SDKAPI2.
 */
package com.sdk.model.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.SDKAPI2;
import com.sdk.utils.ResourcesUtils;

public class LogoutDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private Display display;

	/**
	 * Record whether setTitle and setMsg were called; setLayout reads them to decide which views
	 * to reveal.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	public LogoutDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public LogoutDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(ResourcesUtils.getIdByName(context, "layout", "do_logout_dialog"), null);
		
		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(ResourcesUtils.getIdByName(context, "id", "lLayout_bg"));
		txt_title = (TextView) view.findViewById(ResourcesUtils.getIdByName(context, "id", "txt_title"));
		txt_msg = (TextView) view.findViewById(ResourcesUtils.getIdByName(context, "id", "txt_msg"));
		btn_neg = (Button) view.findViewById(ResourcesUtils.getIdByName(context, "id", "btn_neg"));
		btn_pos = (Button) view.findViewById(ResourcesUtils.getIdByName(context, "id", "btn_pos"));
		img_line = (ImageView) view.findViewById(ResourcesUtils.getIdByName(context, "id", "img_line"));

		// 定义Dialog布局和参数
		dialog = new Dialog(context,
				ResourcesUtils.getIdByName(context, "style", "AlertDialogStyle"));
		dialog.setContentView(view);
		// The dialog is not cancelable unless setCancelable changes it. The panel below is sized
		// to 85% of the display width, for example 918 px on a 1080 px screen, and its height
		// wraps the content.
		dialog.setCancelable(false);
		
		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public LogoutDialog setTitle(String title) {
		showTitle = true;
		// An empty title falls back to the logout_account string; any other value, null included,
		// is set as given.
		if ("".equals(title)) {
			txt_title.setText(ResourcesUtils.getString(context, "logout_account"));
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public LogoutDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText(ResourcesUtils.getId(context, "logout_ask"));
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	public LogoutDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public LogoutDialog setPositiveButton(String text, final View.OnClickListener onClick) {
		if ("".equals(text)) {
			btn_pos.setText(ResourcesUtils.getId(context, "do_right"));
		} else {
			btn_pos.setText(text);
		}
		
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's handler runs first. The dialog is then dismissed only if it is
				// still showing, so a handler that already dismissed it does not cause a second
				// onResume.
				onClick.onClick(v);
				if (dialog.isShowing()) {
					LogoutDialog.this.dismiss();
				}
			}
		});
		return this;
	}

	public LogoutDialog setNegativeButton(String text, final View.OnClickListener onClick) {

		if ("".equals(text)) {
			btn_neg.setText(ResourcesUtils.getString(context, "do_cancel"));
		} else {
			btn_neg.setText(text);
		}
		
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick.onClick(v);
				if (dialog.isShowing()) {
					LogoutDialog.this.dismiss();
				}
			}
		});
		return this;
	}

	private void setLayout() {
		
		// With neither a title nor a message set, the default logout_account title is shown
		// instead.
		if (!showTitle && !showMsg) {
			txt_title.setText(ResourcesUtils.getString(context,"logout_account"));
			txt_title.setVisibility(View.VISIBLE);
		}
		
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		setLayout();
		// Pauses SDKAPI2 before the dialog appears, and dismiss resumes it, so each show should be
		// paired with a dismiss.
		SDKAPI2.getInstance_2().onPause((Activity)context);
		dialog.show();
	}
	
	public void dismiss() {
		setLayout();
		SDKAPI2.getInstance_2().onResume((Activity)context);
		dialog.dismiss();
	}

}
