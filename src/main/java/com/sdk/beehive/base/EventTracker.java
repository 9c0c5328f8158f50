/*
 * Event bus built on LocalBroadcastManager. postEvent broadcasts an intent whose action is the
 * event name and which carries a data string and an ErrorCode. Each tracker made by initWithEvent
 * registers a receiver for one event name and passes matching intents to its EventCallback. The
 * manager is shared statically and fetched lazily from the Application stored in BHContext, so
 * that context must be set up before the first call.
 */
package com.sdk.beehive.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.enums.ErrorCode;
import com.sdk.beehive.interfaces.EventCallback;

public class EventTracker {

	private static final String EVENT_DATA = "event_data";
	private static final String EVENT_ERROR = "event_error";
	private static final String EVENT_TYPE = "event_type";
	private static LocalBroadcastManager broadcastManager;
	private boolean isTracking;

	EventCallback callback = null;
	String event = null;
	private BroadcastReceiver receiver;

	private EventTracker() {
	}

	public static EventTracker initWithEvent(String event,
			EventCallback callback) {

		EventTracker tracker = new EventTracker();

		tracker.event = event;
		tracker.callback = callback;
		tracker.isTracking = false;
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(BHContext
					.getInstance().getApplicationContext().getApplication());
		}
		tracker.startListen();

		return tracker;

	}

	public void startListen() {
		// isTracking makes repeated starts and stops harmless. Restarting after stopListen
		// registers a freshly created receiver.
		if (!isTracking) { 
			addBroadcastReceiver();
			isTracking = true;
		}
	}

	public void stopListen() {
		if (isTracking) {
			broadcastManager.unregisterReceiver(receiver);
			isTracking = false;
		}
	}

	public static void postEvent(String event, String data, ErrorCode errorCode) {
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(BHContext
					.getInstance().getApplicationContext().getApplication());
		}
		Intent intent = new Intent(event);
		intent.putExtra(EVENT_DATA, data);
		// The ErrorCode travels as a Serializable extra and is read back with a cast in the
		// receiver.
		intent.putExtra(EVENT_ERROR, errorCode);
		intent.putExtra(EVENT_TYPE, event);
		broadcastManager.sendBroadcast(intent);
	}

	private void addBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(event);
		receiver = new EventBroadcastReceiver();
		broadcastManager.registerReceiver(receiver, filter);
	}

	private class EventBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The filter already limits the actions, but this check still ties the callback to
			// this tracker's own event name.
			if (EventTracker.this.event.equals(intent.getAction())) {
				String data = intent.getStringExtra(EVENT_DATA);
				String event = intent.getStringExtra(EVENT_TYPE);
				ErrorCode error = (ErrorCode) intent
						.getSerializableExtra(EVENT_ERROR);
				if (callback != null) {
					callback.callBack(event, data, error);
				}
			}
		}
	}

}
