// Stand-in for the Facebook SDK's FacebookSdk: the stand-in needs no setup. Not the real library.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
