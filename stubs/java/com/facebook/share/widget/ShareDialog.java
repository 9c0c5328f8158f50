// Stand-in for the Facebook SDK's ShareDialog: the stand-in has no dialog, so it can show nothing.
// Not the real library.
package com.facebook.share.widget;

public class ShareDialog {
	public static boolean canShow(Class<?> contentType) {
		return false;
	}
}
