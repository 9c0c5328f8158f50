// Stand-in for the Facebook SDK's SharePhotoContent: the builder takes what the project sets and
// keeps nothing, as the stand-in posts nothing. Not the real library.
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent<SharePhotoContent, SharePhotoContent.Builder> {
	public static class Builder {
		public Builder addPhoto(SharePhoto photo) {
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent();
		}
	}
}
