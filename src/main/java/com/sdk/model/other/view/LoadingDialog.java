/*
 * Full-screen translucent dialog that shows one message; the back key still closes it although
 * other cancel paths are off.
 */
package com.sdk.model.other.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sdk.utils.ResourcesUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String str) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        setContentView(ResourcesUtils.getIdByName(context, "layout", "do_loading"));
        TextView msg = (TextView) findViewById(ResourcesUtils.getIdByName(context, "id", "loading_msg"));
        msg.setText(str);

        this.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here because setCancelable(false) blocks the default back cancel;
        // returning true consumes the key, and every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }
}
