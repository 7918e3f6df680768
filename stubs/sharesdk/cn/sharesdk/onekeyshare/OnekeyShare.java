/*
 * Stand-in for the third-party share SDK's one-key share dialog, which no package registry
 * serves: show() hands the title, text and URL to Android's own share chooser (ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private String title = "";
	private String text = "";
	private String url = "";
	private String imageUrl = "";

	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Ignored in this stub, as are setComment, setSite and setSiteUrl; OnekeyShare itself puts
	 * them into the share.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, (text.trim() + "\n" + url + "\n" + imageUrl).trim());
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
