/*
 * Mutable holder for one share request: text, title, target url and an optional local image path.
 * Handlers in this package read the protected fields directly. Text, title and url default to
 * empty strings, while the image path defaults to null.
 */
package com.sdk.share;

/**
 * 创建分享内容
 */
public class DoShareContent {
	protected String mShareContent = "";// 分享的文字内容
	protected String mShareTitle = "";// 分享的title
	protected String mShareUrl = "";// 跳转的Url
	protected String mShareMedia = null;// 分享的media-图片路径
	protected String TAG = getClass().getName();

	public DoShareContent() {
	}

	public DoShareContent(String content) {
		this.mShareContent = content;
	}

	public DoShareContent(String content, String shareImage) {
		this(content);
		this.mShareMedia = shareImage;
	}

	public String getShareContent() {
		return mShareContent;
	}

	public void setShareContent(String content) {
		this.mShareContent = content;
	}

	public String getShareImage() {
		return mShareMedia;
	}

	public void setShareImage(String shareImage) {
		this.mShareMedia = shareImage;
	}

	public String getShareTitle() {
		return mShareTitle;
	}

	public void setShareTitle(String mShareTitle) {
		this.mShareTitle = mShareTitle;
	}

	public String getUrl() {
		return mShareUrl;
	}

	public void setUrl(String mUrl) {
		this.mShareUrl = mUrl;
	}

}
