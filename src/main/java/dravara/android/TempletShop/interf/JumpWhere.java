/*
 * Declares link-following calls: jumpTo from a floor item, rightJump from a URL and title, and
 * newJump, which returns a Bundle and takes an app-floor flag.
 */
package dravara.android.TempletShop.interf;

import android.content.Context;
import android.os.Bundle;

import dravara.android.TempletShop.bean.FatherFloor;

/**
 * 链接跳转
 */
public interface JumpWhere {

	void jumpTo(FatherFloor fatherFloor, Context ct, String url, String titleStr);

	void rightJump(Context ct, String urlStr, String title);

	Bundle newJump(Context ct, String url, String titleStr, boolean isAppFloor);
}
