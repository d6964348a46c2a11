/*
 * Calls the action on each TextSwitcher child cast to TextView; a child of any other type throws
 * ClassCastException.
 */
package com.gardatix.phoenix.extensions

import android.widget.TextSwitcher
import android.widget.TextView

inline fun TextSwitcher.forEachTextView(action: (TextView) -> Unit) {
    children.asSequence().map { it as TextView }
        .forEach { action(it) }
}
