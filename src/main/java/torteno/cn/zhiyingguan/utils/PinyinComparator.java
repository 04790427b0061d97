/*
 * Comparator for city models that sorts by the sort-letter field, mapping the special markers to
 * extreme keys.
 */
package torteno.cn.zhiyingguan.utils;

import java.util.Comparator;

import torteno.cn.zhiyingguan.model.CitySortModel;

/**
 * 城市按首字母排序,"@"在前,"#"和无字母的在后
 */
public class PinyinComparator implements Comparator<CitySortModel.CityModel> {

    @Override
    public int compare(CitySortModel.CityModel o1, CitySortModel.CityModel o2) {
        return rank(o1.getSortLetters()).compareTo(rank(o2.getSortLetters()));
    }

    private static String rank(String letters) {
        if ("@".equals(letters)) {
            return "";
        }
        return letters == null || "#".equals(letters) ? "\uffff" : letters;
    }
}
