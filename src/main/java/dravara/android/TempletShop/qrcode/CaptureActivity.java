package dravara.android.TempletShop.qrcode;

import dravara.android.TempletShop.activity.base.PlainActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class CaptureActivity extends PlainActivity {
}
