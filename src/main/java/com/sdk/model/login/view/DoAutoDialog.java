/*
 * Shows a full-screen translucent dialog with one message label, with both the layout and the
 * label looked up by name. setCancelable(false) turns off normal cancelling, but onKeyDown still
 * closes it on back. setMsg returns the dialog so calls can be chained.
 */
package com.sdk.model.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sdk.utils.ResourcesUtils;

public class DoAutoDialog extends Dialog {
	TextView tv_msg;
    public DoAutoDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(ResourcesUtils.getIdByName(context, "layout", "do_autologin_dialog"));
        tv_msg = (TextView)findViewById(ResourcesUtils.getIdByName(context, "id", "label_detail"));
        setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public DoAutoDialog setMsg(String msg) {
        tv_msg.setText(msg);
        return this;
    }

}
