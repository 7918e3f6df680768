/*
 * Stand-in for the third-party share SDK, which no package registry serves. It only lets the
 * app's share calls run: OnekeyShare hands the share to Android's own share chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** Nothing to set up: shares go through Android's share chooser. */
	public static void initSDK(Context context) {
	}
}
