/*
 * Saves and loads the user's record in a local SQLite table through the shared DBHelper.
 * insertInfo copies every UserBean field into a new row, queryUser turns the rows back into one
 * UserBean, and the two clear methods delete all rows. Each method opens the database, does one
 * operation and closes it before returning.
 */
package torteno.cn.zhiyingguan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import torteno.cn.zhiyingguan.model.UserBean;

public class DBDao {

	private static DBDao instance;
	private Context mContext;

	/**
	 * Later calls ignore their context argument and return the object built by the first call. The
	 * first context passed is therefore the one used for all database access.
	 */
	public static DBDao getInstance(Context context) {
		if (instance == null) {
			instance = new DBDao();
			instance.setContext(context);
		}
		return instance;
	}

	/**
	 * Replaces the stored context. DBHelper.getInstance only uses a context on its own first call,
	 * so this does not switch an already created helper.
	 */
	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Appends a row without removing older ones, so repeated calls leave several rows. A null
	 * getter result is stored as SQL NULL.
	 */
	public void insertInfo(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.UserColumns.user_party_id, userBean.getUser_party_id());
		values.put(DBHelper.UserColumns.user_accounts, userBean.getUser_accounts());
		values.put(DBHelper.UserColumns.user_password, userBean.getUser_password());
		values.put(DBHelper.UserColumns.user_home, userBean.getUser_home());

		values.put(DBHelper.UserColumns.user_id, userBean.getUser_id());
		values.put(DBHelper.UserColumns.user_hzid, userBean.getUser_hzid());
		values.put(DBHelper.UserColumns.user_name, userBean.getUser_name());
		values.put(DBHelper.UserColumns.user_photo, userBean.getUser_photo());
		values.put(DBHelper.UserColumns.user_photo_url, userBean.getUser_photo_url());
		values.put(DBHelper.UserColumns.user_mobile, userBean.getUser_mobile());
		values.put(DBHelper.UserColumns.user_latitude, userBean.getUser_latitude());
		values.put(DBHelper.UserColumns.user_longitude, userBean.getUser_longitude());
		values.put(DBHelper.UserColumns.user_time, userBean.getUser_time());
		values.put(DBHelper.UserColumns.user_type, userBean.getUser_type());
		values.put(DBHelper.UserColumns.user_address1, userBean.getUser_address1());
		values.put(DBHelper.UserColumns.user_address2, userBean.getUser_address2());
		values.put(DBHelper.UserColumns.user_address3, userBean.getUser_address3());
		values.put(DBHelper.UserColumns.user_address4, userBean.getUser_address4());
		values.put(DBHelper.UserColumns.user_address5, userBean.getUser_address5());
		values.put(DBHelper.UserColumns.user_address6, userBean.getUser_address6());
		values.put(DBHelper.UserColumns.user_address7, userBean.getUser_address7());
		values.put(DBHelper.UserColumns.user_address8, userBean.getUser_address8());
		values.put(DBHelper.UserColumns.user_address9, userBean.getUser_address9());
		values.put(DBHelper.UserColumns.user_address10, userBean.getUser_address10());
		

		SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
		db.insert(DBHelper.TB_USER.TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * Returns null when the table is empty. Otherwise each row overwrites mUserBean, so the last
	 * row in cursor order wins; after two inserts, the second user is returned.
	 */
	public synchronized UserBean queryUser() {

		UserBean mUserBean = null;
		SQLiteDatabase db = DBHelper.getInstance(mContext).getReadableDatabase();

		Cursor c = db.rawQuery("select * from " + DBHelper.TB_USER.TABLE_NAME, null);
		// moveToNext advances one row per pass and returns false once no row remains, which ends
		// the loop.
		while (c.moveToNext() && !c.isAfterLast()) {
			mUserBean = new UserBean();
			// Each value is found by column name through getColumnIndex, so the result does not
			// depend on the column order in the CREATE statement. That is why hzid can be read in
			// a different position than it is written.
			mUserBean.setUser_party_id(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_party_id)));
			mUserBean.setUser_accounts(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_accounts)));
			mUserBean.setUser_password(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_password)));
			mUserBean.setUser_home(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_home)));

			mUserBean.setUser_id(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_id)));
			mUserBean.setUser_name(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_name)));
			mUserBean.setUser_photo(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_photo)));
			mUserBean.setUser_photo_url(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_photo_url)));
			mUserBean.setUser_mobile(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_mobile)));
			mUserBean.setUser_latitude(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_latitude)));

			mUserBean.setUser_longitude(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_longitude)));
			mUserBean.setUser_time(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_time)));
			mUserBean.setUser_type(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_type)));
			mUserBean.setUser_hzid(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_hzid)));
			
			mUserBean.setUser_address1(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address1)));
			mUserBean.setUser_address2(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address2)));
			mUserBean.setUser_address3(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address3)));			
			mUserBean.setUser_address4(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address4)));
			mUserBean.setUser_address5(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address5)));
			mUserBean.setUser_address6(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address6)));			
			mUserBean.setUser_address7(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address7)));
			mUserBean.setUser_address8(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address8)));
			mUserBean.setUser_address9(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address9)));			
			mUserBean.setUser_address10(c.getString(c.getColumnIndex(DBHelper.UserColumns.user_address10)));
			
		}

		// The bean holds its own string values, so it stays usable after the cursor and database
		// are closed.
		c.close();
		db.close();
		return mUserBean;
	}

	/**
	 * clear table
	 */
	public void clearUserTable() {

		// Passing null as the where clause matches every row, so the whole user table is emptied.
		SQLiteDatabase db = DBHelper.getInstance(mContext).getReadableDatabase();
		db.delete(DBHelper.TB_USER.TABLE_NAME, null ,null);
		db.close();
	}

	/**
	 * clear table
	 */
	public boolean clearTabel(String table) {

		SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
		// -1 marks a failed delete. delete itself returns the number of rows removed, 0 for an
		// empty table, so clearing an empty table still returns true.
		int count = -1;
		try {		
			// An exception, for example from an unknown table name, is swallowed and leaves count
			// at -1, so the method returns false instead of throwing.
			count = db.delete(table, null, null);

		} catch (Exception e) {
		} finally {
			// Runs whether delete succeeded or threw, so the database is closed on both paths.
			db.close();
		}
		return (count != -1);
	}

}
