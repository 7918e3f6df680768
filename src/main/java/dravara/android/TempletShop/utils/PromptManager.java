package dravara.android.TempletShop.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class PromptManager {

	/**
	 * A loading dialog showing the message; the caller shows it.
	 */
	public static Dialog showLoadDataDialog(Context context, String message) {
		// Not shown here. The caller shows it, from an Activity context.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}
}
