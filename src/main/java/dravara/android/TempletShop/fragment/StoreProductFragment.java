package dravara.android.TempletShop.fragment;

import android.support.v4.app.Fragment;

/**
 * 店铺商品: the store pages lie outside this part of the app; null unless one shows it.
 */
public class StoreProductFragment extends Fragment {
	/**
	 * Static and null unless set elsewhere, so check it for null before use.
	 */
	public static StoreProductFragment storeProductFragment;
}
