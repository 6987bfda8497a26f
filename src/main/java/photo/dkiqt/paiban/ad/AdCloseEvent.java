package photo.dkiqt.paiban.ad;

/**
 * 广告关闭通知事件
 */
public class AdCloseEvent {
}
