/*
 * Holds public fields with defaults: error_code starts at -1 and each string starts empty rather
 * than null.
 */
package photo.dkiqt.paiban.baidu.entity;

public class BaiduApiModel {

    public long log_id = 0;

    // 请求错误代码
    public int error_code = -1;

    // 请求失败错误信息
    public String error_msg = "";

    // 前景图片
    public String foreground = "";

    // 图片
    public String image = "";

    // 处理结果
    public String result = "";

}
