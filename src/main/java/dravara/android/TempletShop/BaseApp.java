package dravara.android.TempletShop;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;

public class BaseApp extends Application {

	private static BaseApp instance;

	public static BaseApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so AppResource and getInstance work for the rest of the
		// process.
		instance = this;
		// ImageLoader must be initialised before any displayImage call; this runs once per
		// process.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * default_pic while loading, for an empty URI and on failure; cached in memory and on disc.
	 */
	public static DisplayImageOptions getImageLoaderOptions() {
		return new DisplayImageOptions.Builder()
				.showStubImage(AppResource.getIntValue("drawable", "default_pic"))
				.showImageForEmptyUri(AppResource.getIntValue("drawable", "default_pic"))
				.showImageOnFail(AppResource.getIntValue("drawable", "default_pic"))
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * 浏览次数: below 10000 as given, from 10000 on in 万 with one decimal ("12345" gives "1.2万").
	 */
	public static String getProductBrowserNum(String viewCount) {
		// A null, empty or non-numeric count throws NumberFormatException.
		int count = Integer.parseInt(viewCount);
		if (count < 10000) {
			return viewCount;
		}
		// DecimalFormat rounds half-even: 12500 gives 1.25, shown as "1.2万".
		return new DecimalFormat("0.0").format(count / 10000.0) + "万";
	}
}
