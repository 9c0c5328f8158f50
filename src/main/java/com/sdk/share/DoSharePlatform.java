/*
 * Contract each share handler implements: accept content to share, and receive activity results
 * forwarded by the host.
 */
package com.sdk.share;

import android.content.Intent;

public interface DoSharePlatform {
	public void share(DoShareContent pShareContent);

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
