/*
 * Builds the xUtils database configuration for stored notices: the file jg_notice.db at schema
 * version 1.
 */
package torteno.cn.zhiyingguan.db;

import org.xutils.DbManager;

/**
 * 极光推送消息数据库
 */
public class DB_JG_Notice {

	public static DbManager.DaoConfig init_db() {
		return new DbManager.DaoConfig().setDbName("jg_notice.db").setDbVersion(1);
	}
}
