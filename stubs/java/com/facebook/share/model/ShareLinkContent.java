// Stand-in for the Facebook SDK's ShareLinkContent: the builder takes what the project sets and
// keeps nothing, as the stand-in posts nothing. Not the real library.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent<ShareLinkContent, ShareLinkContent.Builder> {
	public static class Builder {
		public Builder setContentDescription(String description) {
			return this;
		}

		public Builder setContentTitle(String title) {
			return this;
		}

		public Builder setContentUrl(Uri url) {
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent();
		}
	}
}
