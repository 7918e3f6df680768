/*
 * Creates and upgrades the local SQLite database holding one table, SHOPCAR, whose rows describe
 * cart items. The database name and version come from ConstantsAPI.
 */
package dravara.android.TempletShop.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dravara.android.TempletShop.BaseApp;
import dravara.android.TempletShop.ConstantsAPI;

public class MySqlOpenHelper extends SQLiteOpenHelper {

	public MySqlOpenHelper(Context context) {
		// The context argument is never used; the helper is always bound to BaseApp.getInstance().
		super(BaseApp.getInstance(), ConstantsAPI.DB_NAME, null,
				ConstantsAPI.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Prices, discounts and ids are declared as varchar text columns. Limits, stock, point
		// values and doorsill are integers.
		String sql = "CREATE TABLE SHOPCAR (" + "id integer primary key autoincrement,"
				+ "number varchar(20)," + "price varchar(20)," + "realPrice varchar(20)," + "discount varchar(5),"
				+ "doorsill integer," + "productID varchar(20)," + "propName varchar(20)," + "props varchar(20)," + "skuID varchar(20), "
				+"onlyID varchar(20)," + "imgUrl varchar(50)," + "name varchar(30),"
				+ "type varchar(30)," + "limitmin integer ," + "limitmax integer, skuStockNumber integer, settlementPrice varchar(30), "
				+ "supplierID varchar(20), usepoint integer, pointflag integer, groupBuyPrice varchar(20),maxPresentTypes integer,present varchar(100)," +
				"userDiscountFlag varchar(100),userDiscountMaxBuyNumber varchar(100))";
		db.execSQL(sql);
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any cart rows saved under the old version are discarded. onCreate then rebuilds SHOPCAR
		// with the current column list.
		if (newVersion > oldVersion) {
			// 删除表
			 db.execSQL("drop table SHOPCAR");
		}
		// 创建表
		this.onCreate(db);
	}
}
