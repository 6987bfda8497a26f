/*
 * Replacement of core-ktx's View.isVisible (androidx.core:core-ktx is not served here): visible <-> VISIBLE,
 * hidden <-> GONE, as the library does.
 */
package androidx.core.view

import android.view.View

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
