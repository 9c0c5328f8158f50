/*
 * A full-screen translucent dialog with a title, a message and two buttons, whose texts and
 * handlers the caller sets through chained setters. The static isshow flag lets only one DoDialog
 * show at a time across all instances. Showing or dismissing it pauses or resumes SDKAPI2 for the
 * owner activity.
 */
package com.sdk.model.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.SDKAPI2;
import com.sdk.utils.ResourcesUtils;

public class DoDialog extends Dialog {
    Button leftBtn, rightBtn;
    TextView tv_msg, tv_title;
	/**
	 * Shared by every instance: while it is true, show() on any DoDialog does nothing.
	 */
	private static boolean isshow = false;
    public DoDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(ResourcesUtils.getIdByName(context, "layout", "do_dialog"));
        tv_msg = (TextView)findViewById(ResourcesUtils.getIdByName(context, "id", "label_detail"));
        leftBtn = (Button)findViewById(ResourcesUtils.getIdByName(context, "id", "do_left_btn"));
        rightBtn = (Button)findViewById(ResourcesUtils.getIdByName(context, "id", "do_right_btn"));
        tv_title = (TextView)findViewById(ResourcesUtils.getIdByName(context, "id", "label_title"));
        setCancelable(false);
    }


    /**
     * Back closes the dialog despite setCancelable(false). It goes through the overridden dismiss,
     * so the flag clears and SDKAPI2 resumes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public DoDialog setRightBtn(String rightName, View.OnClickListener onClickListener) {
        rightBtn.setText(rightName);
        rightBtn.setOnClickListener(onClickListener);
        return this;
    }

    public DoDialog setLeftBtn(String leftName, View.OnClickListener onClickListener) {
        leftBtn.setText(leftName);
        leftBtn.setOnClickListener(onClickListener);
        return this;
    }

    public DoDialog setMsg(String msg) {
        tv_msg.setText(msg);
        return this;
    }
    public DoDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }
	@Override
	public void show() {
		if(!isshow){
			isshow = true;
			SDKAPI2.getInstance_2().onPause(getOwnerActivity());
	        super.show();
		}
	}

	@Override
	public void dismiss() {
		// Clears the flag and calls onResume on every dismiss, including one on a dialog that was
		// never shown or was blocked by the flag.
		isshow = false;
		SDKAPI2.getInstance_2().onResume(getOwnerActivity());
		super.dismiss();
	}

	// The window also goes without dismiss when the activity is destroyed, e.g. on rotation.
	@Override
	public void onDetachedFromWindow() {
		isshow = false;
	}
}
