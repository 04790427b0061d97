/*
 * Checks two pieces with no server involved: the about screen shows the version from the manifest,
 * and DBDao gives back an inserted user with name, mobile and address intact.
 */
package torteno.cn.zhiyingguan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torteno.cn.zhiyingguan.activity.AblutUsActivity;
import torteno.cn.zhiyingguan.db.DBDao;
import torteno.cn.zhiyingguan.model.UserBean;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void aboutUsShowsTheManifestVersion() {
        AblutUsActivity activity = Robolectric.setupActivity(AblutUsActivity.class);
        TextView version = activity.findViewById(R.id.tv_edition_number);
        assertEquals("版本号:1.0", version.getText().toString());
    }

    @Test
    public void dbDaoGivesBackTheStoredUser() {
        UserBean user = new UserBean();
        user.setUser_name("张三");
        user.setUser_mobile("13800000000");
        user.setUser_address10("武汉市");
        // The DAO is opened on the Robolectric application, so the stored user lives only in this
        // test's sandbox.
        DBDao dao = DBDao.getInstance(RuntimeEnvironment.getApplication());
        dao.insertInfo(user);
        UserBean stored = dao.queryUser();
        assertEquals("张三", stored.getUser_name());
        assertEquals("13800000000", stored.getUser_mobile());
        assertEquals("武汉市", stored.getUser_address10());
    }
}
