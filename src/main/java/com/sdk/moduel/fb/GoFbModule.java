/*
 * BeeHive module that registers GoFbService at setup and, when an activity is created, listens for
 * one tracker event and reports each delivery by log and toast.
 */
package com.sdk.moduel.fb;

import android.widget.Toast;

import com.sdk.beehive.BeeHive;
import com.sdk.beehive.base.EventTracker;
import com.sdk.beehive.base.ModuleProtocol;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.beehive.interfaces.EventCallback;
import com.sdk.beehive.util.BHLog;

public class GoFbModule extends ModuleProtocol {

    @Override
    public void modSetUp(BHContext context) {
        super.modSetUp(context);
        // Binding the interface to GoFbModuleService lets callers get the service from BeeHive by
        // GoFbService; super.modSetUp runs first.
        BeeHive.getInstance().registerService(GoFbService.class,
                GoFbModuleService.class);
    }

    @Override
    public void onActivityCreate(BHContext activity) {
        // Subscribes under the event name "weldetecInit"; each callback shows event, data and
        // error code on the current activity of the passed context.
        EventTracker.initWithEvent("weldetecInit", new EventCallback() {

            @Override
            public void callBack(String event, String data, ErrorCode errorCode) {
                BHLog.i("event = " + event + " data = " + data + " errorCode " + errorCode);
                Toast.makeText(activity.getActivityContext().getCurrentActivity(), "event = " + event + " data = " + data + " errorCode " + errorCode, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(BHContext context) {
    }
}
