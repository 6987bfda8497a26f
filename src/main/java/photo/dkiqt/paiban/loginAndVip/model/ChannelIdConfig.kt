/*
 * Maps the App instance's CHANNEL_VALUE string resource to a fixed number through a name-to-number
 * table.
 */
package photo.dkiqt.paiban.loginAndVip.model

import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R

object ChannelIdConfig {
    private val values = hashMapOf(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "meizu" to 17
    )
    /**
     * Returns null when the resource text matches no key; JvmStatic lets Java call it without
     * INSTANCE.
     */
    @JvmStatic
    fun getValue(): Int? =
        values[App.getInstance().getString(R.string.CHANNEL_VALUE)]
}
