/*
 * Describes one image style as a key paired with a display label, plus two image strings that stay
 * null until they are assigned. load builds the fixed list of styles in display order.
 */
package photo.dkiqt.paiban.baidu.entity;

import java.util.ArrayList;

public class BaiduStyleModel {

    public String label;
    public String key;

    public String originalImage;
    public String resultImage;

    /**
     * Takes the key first and the label second, the reverse of the order the fields are declared
     * in.
     */
    public BaiduStyleModel(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Builds a new list of nine entries on each call, so a caller can change its copy without
     * affecting other callers.
     */
    public static ArrayList<BaiduStyleModel> load() {
        final ArrayList<BaiduStyleModel> list = new ArrayList<>();
        list.add(new BaiduStyleModel("cartoon", "卡通画"));
        list.add(new BaiduStyleModel("pencil", "铅笔"));
        list.add(new BaiduStyleModel("color_pencil", "彩色铅笔画"));
        list.add(new BaiduStyleModel("warm", "彩色糖块油画"));
        list.add(new BaiduStyleModel("wave", "神奈川冲浪里油画"));
        list.add(new BaiduStyleModel("lavender", "薰衣草油画"));
        list.add(new BaiduStyleModel("mononoke", "奇异油画"));
        list.add(new BaiduStyleModel("scream", "呐喊油画"));
        list.add(new BaiduStyleModel("gothic", "哥特油画"));
        return list;
    }

}
