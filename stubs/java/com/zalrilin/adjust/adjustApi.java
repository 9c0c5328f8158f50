// Stand-in for com.zalrilin.adjust.adjustApi (the maker's ad-attribution wrapper): it sends nothing
// and records each tracked call for tests to read. Not the real library.
package com.zalrilin.adjust;

import java.util.ArrayList;
import java.util.List;

public class adjustApi {
	private static adjustApi sInstance;
	private static final List<String> sTracked = new ArrayList<String>();

	public static synchronized adjustApi getInstance() {
		if (sInstance == null) {
			sInstance = new adjustApi();
		}
		return sInstance;
	}

	/** Test hook: the calls so far, "event <token>" or "recharge <token> <revenue> <currency>". */
	public static synchronized List<String> getTracked() {
		return new ArrayList<String>(sTracked);
	}

	/** Test hook: forgets the recorded calls. */
	public static synchronized void clearTracked() {
		sTracked.clear();
	}

	public void Adjust_trackEvent(String token) {
		synchronized (adjustApi.class) {
			sTracked.add("event " + token);
		}
	}

	public void Adjust_trackEventRecharge(String token, int revenue, String currency) {
		synchronized (adjustApi.class) {
			sTracked.add("recharge " + token + " " + revenue + " " + currency);
		}
	}
}
