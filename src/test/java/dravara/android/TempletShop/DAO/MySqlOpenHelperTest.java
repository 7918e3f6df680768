package dravara.android.TempletShop.DAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart table SHOPCAR.
 */
@RunWith(RobolectricTestRunner.class)
public class MySqlOpenHelperTest {

	private static int rows(SQLiteDatabase db) {
		try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM SHOPCAR", null)) {
			// COUNT(*) always yields one row, so moveToFirst has a row to land on.
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}

	@Test
	public void theCartTableHoldsARowAndAnUpgradeEmptiesIt() {
		SQLiteDatabase db = new MySqlOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		List<String> columns = new ArrayList<String>();
		try (Cursor info = db.rawQuery("PRAGMA table_info(SHOPCAR)", null)) {
			while (info.moveToNext()) {
				columns.add(info.getString(info.getColumnIndexOrThrow("name")));
			}
		}
		assertEquals(26, columns.size());
		assertTrue(columns.containsAll(List.of("number", "price", "productID", "skuID", "supplierID", "userDiscountMaxBuyNumber")));

		db.execSQL("INSERT INTO SHOPCAR (productID, skuID, number, price, name) VALUES (?, ?, ?, ?, ?)",
				new Object[] { "P04", "SKU1", "2", "199.00", "蓝牙耳机" });
		try (Cursor cursor = db.rawQuery("SELECT number, price, name FROM SHOPCAR WHERE productID = ? AND skuID = ?", new String[] { "P04", "SKU1" })) {
			assertTrue(cursor.moveToFirst());
			// Values are compared as text, so "199.00" must come back with its trailing zeros.
			assertEquals("2", cursor.getString(0));
			assertEquals("199.00", cursor.getString(1));
			assertEquals("蓝牙耳机", cursor.getString(2));
		}

		// A fresh helper on the same open database calls onUpgrade from 1 to 2 directly; the later
		// insert shows the table still exists.
		new MySqlOpenHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
		assertEquals(0, rows(db));
		db.execSQL("INSERT INTO SHOPCAR (productID) VALUES (?)", new Object[] { "P05" });
		assertEquals(1, rows(db));
		db.close();
	}
}
