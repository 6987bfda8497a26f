// Replacement for Anko commons (org.jetbrains.anko is not served): startActivity<T>(vararg extras), toast and
// TextView.textColor, the members the app calls.
@file:JvmName("Anko")

package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import android.widget.Toast
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentWithExtras(this, T::class.java, params))

/** An intent for [activity] carrying each pair as an extra; an outside activity context gets FLAG_ACTIVITY_NEW_TASK. */
fun intentWithExtras(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, activity)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    for ((key, value) in params) {
        // Arrays such as IntArray reach the Serializable branch here, while Anko puts them as
        // typed array extras; Anko also throws AnkoException, not IllegalArgumentException, for
        // other types.
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return intent
}

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
