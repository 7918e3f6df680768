package dravara.android.TempletShop.activity;

import dravara.android.TempletShop.activity.base.PlainActivity;

/**
 * A plain screen: this part of the app only opens it.
 */
public class StoreManagerActivity extends PlainActivity {
}
