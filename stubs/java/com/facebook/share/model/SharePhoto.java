// Stand-in for the Facebook SDK's SharePhoto: the builder takes what the project sets and keeps
// nothing, as the stand-in posts nothing. Not the real library.
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
	public static class Builder {
		public Builder setImageUrl(Uri imageUrl) {
			return this;
		}

		public Builder setCaption(String caption) {
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto();
		}
	}
}
