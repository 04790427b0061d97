/*
 * Converts Chinese text to pinyin character by character, either as full lower-case syllables or
 * as upper-case initials. Both public methods share convert, which looks up a fixed table of
 * place-name readings first and asks pinyin4j for the rest.
 */
package torteno.cn.zhiyingguan.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /** Place-name readings of characters whose first pinyin4j reading is another one (长沙, 重庆, 厦门). */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('厦', "xia");
    }

    /**
     * Full lower-case pinyin; characters without a reading are kept as they are.
     */
    public static String getPingYin(String s) {
        return convert(s, false);
    }

    /**
     * Upper-case initials, e.g. "武汉市" gives "WHS".
     */
    public static String getAlpha(String s) {
        return convert(s, true).toUpperCase();
    }

    private static String convert(String s, boolean initials) {
        // Lower case without tone marks, so each reading is plain letters such as "han".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            String[] pinyin = null;
            try {
                // The override table wins; only characters above 128 go to pinyin4j, so ASCII
                // letters and digits pass through unchanged.
                pinyin = PLACE_READINGS.containsKey(c) ? new String[]{PLACE_READINGS.get(c)}
                        : c > 128 ? PinyinHelper.toHanyuPinyinStringArray(c, format) : null;
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // For characters with several readings only the first is used; initials mode keeps
                // its first letter, e.g. "wu" gives "w".
                sb.append(initials ? pinyin[0].substring(0, 1) : pinyin[0]);
            } else {
                // Characters with no reading, such as punctuation, are appended as they are.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
