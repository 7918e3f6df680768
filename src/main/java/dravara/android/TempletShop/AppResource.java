package dravara.android.TempletShop;

import android.content.Context;

/**
 * 按名称查找资源ID
 */
public class AppResource {

	/**
	 * Returns the id of the resource of this type and name in the app's package, 0 when none.
	 */
	public static int getIntValue(String type, String name) {
		// BaseApp.onCreate must have run first; before that this context is null.
		Context context = BaseApp.getInstance();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
