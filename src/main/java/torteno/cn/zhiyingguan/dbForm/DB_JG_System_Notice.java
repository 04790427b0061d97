/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package torteno.cn.zhiyingguan.dbForm;

public class DB_JG_System_Notice {
}
