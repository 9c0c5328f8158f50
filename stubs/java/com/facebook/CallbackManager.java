// Stand-in for the Facebook SDK's CallbackManager. The stand-in's login answers at once, so no
// activity result is ever pending. Not the real library.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
