package com.sdk.moduel.wb;

import android.widget.Toast;

import com.sdk.beehive.BeeHive;
import com.sdk.beehive.base.EventTracker;
import com.sdk.beehive.base.ModuleProtocol;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.beehive.interfaces.EventCallback;
import com.sdk.beehive.util.BHLog;

/**微博登陆*/
public class GoWbModule extends ModuleProtocol{  
	/**
	 * The base setup runs first. GoWbService is then mapped to GoWbModuleService in BeeHive.
	 */
	public void modSetUp(BHContext context) { 
		super.modSetUp(context);
		BeeHive.getInstance().registerService(GoWbService.class, GoWbModuleService.class);
	}
	/**
	 * When weldetecInit fires, this logs it and shows a long toast on the activity current when the
	 * callback runs.
	 */
	public void onActivityCreate(final BHContext activity) {
		/**监听 weldetecInit 事件*/
		EventTracker.initWithEvent("weldetecInit", new EventCallback() {
			@Override
			public void callBack(String event,String data,ErrorCode errorCode) {
				BHLog.i("event = "+event+" data = "+data +" errorCode " +errorCode );
				Toast.makeText(activity.getActivityContext().getCurrentActivity(), "event = "+event+" data = "+data +" errorCode " +errorCode , Toast.LENGTH_LONG).show();
			};
		});
	}
	@Override
	public void onActivityResult(BHContext context) {
	}
}
