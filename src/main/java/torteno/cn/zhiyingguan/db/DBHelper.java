/*
 * Creates and opens the SQLite file torteno.db at schema version 1, with one user table whose
 * column names come from UserColumns. A single helper is made on the first getInstance call and
 * reused by DBDao for every read and write.
 */
package torteno.cn.zhiyingguan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper instance;
	private final static String DB_NAME = "torteno.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. onCreate runs when no
	 * database exists yet, and onUpgrade runs when the stored number is lower.
	 */
	private final static int VERSION = 1;

	/**
	 * The context is used only on the first call; later calls return the existing helper.
	 */
	public static DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every fragment ends in a comma except the last column's. The statement begins "CREATE
		// TABLE  tb_user (  _id  INTEGER PRIMARY KEY AUTOINCREMENT, party_id  TEXT," and ends with
		// "address10  TEXT);".
		StringBuilder sbuf = new StringBuilder();
		sbuf.append("CREATE TABLE  " + TB_USER.TABLE_NAME + " ");
		sbuf.append("(  _id  INTEGER PRIMARY KEY AUTOINCREMENT,");
		sbuf.append(" " + TB_USER.user_party_id + "  TEXT,");
		sbuf.append(" " + TB_USER.user_accounts + "  TEXT,");
		sbuf.append(" " + TB_USER.user_password + "  TEXT,");
		sbuf.append(" " + TB_USER.user_home + "  TEXT,");
		
		sbuf.append(" " + TB_USER.user_id + "  TEXT,");
		sbuf.append(" " + TB_USER.user_hzid + "  TEXT,");
		sbuf.append(" " + TB_USER.user_name + "  TEXT,");
		sbuf.append(" " + TB_USER.user_photo + "  TEXT,");
		sbuf.append(" " + TB_USER.user_photo_url + "  TEXT,");
		sbuf.append(" " + TB_USER.user_mobile + "  TEXT,");

		sbuf.append(" " + TB_USER.user_latitude + "  TEXT,");
		sbuf.append(" " + TB_USER.user_longitude + "  TEXT,");
		sbuf.append(" " + TB_USER.user_type + "  TEXT,");
		sbuf.append(" " + TB_USER.user_time + "  TEXT,");
		
		sbuf.append(TB_USER.user_address1 + "  TEXT,");
		sbuf.append(TB_USER.user_address2 + "  TEXT,");
		sbuf.append(TB_USER.user_address3 + "  TEXT,");
		sbuf.append(TB_USER.user_address4 + "  TEXT,");
		sbuf.append(TB_USER.user_address5 + "  TEXT,");
		sbuf.append(TB_USER.user_address6 + "  TEXT,");
		sbuf.append(TB_USER.user_address7 + "  TEXT,");
		sbuf.append(TB_USER.user_address8 + "  TEXT,");
		sbuf.append(TB_USER.user_address9 + "  TEXT,");
		sbuf.append(TB_USER.user_address10 + "  TEXT");
		
		sbuf.append(");");
		
		db.execSQL(sbuf.toString());

		int oldVrsion = db.getVersion();
		onUpgrade(db, oldVrsion, VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (newVersion > db.getVersion()) {
			int i = oldVersion + 1;
		}

	}

	/**
	 * Implementing UserColumns lets the column constants be written as TB_USER.user_id and so on,
	 * next to TABLE_NAME.
	 */
	public final static class TB_USER implements UserColumns {

		public static final String TABLE_NAME = "tb_user";
	}

	

	/**
	 * 用户信息
	 */
	public interface UserColumns {

		public static final String user_party_id = "party_id";

		public static final String user_accounts = "accounts";

		public static final String user_password = "password";

		public static final String user_home = "home";


		/**
		 * Field and column names differ here: user_id is stored in the column uid. Renaming any of
		 * these values changes the column name, which a database already created under version 1
		 * would not have.
		 */
		public static final String user_id = "uid";

		public static final String user_hzid = "hzid";

		public static final String user_name = "name";

		public static final String user_photo = "photo";

		public static final String user_photo_url = "photo_url";

		public static final String user_mobile = "mobile";

		public static final String user_latitude = "latitude";

		public static final String user_longitude = "longitude";

		public static final String user_time = "time";

		public static final String user_type = "type";
		
		public static final String user_address1 = "address1";
		
		public static final String user_address2 = "address2";
		
		public static final String user_address3 = "address3";
		
		public static final String user_address4 = "address4";
		
		public static final String user_address5 = "address5";
		
		public static final String user_address6 = "address6";
		
		public static final String user_address7 = "address7";
		
		public static final String user_address8 = "address8";
		
		public static final String user_address9 = "address9";
		
		public static final String user_address10 = "address10";
		
	}
}
