package com.gardatix.phoenix.extensions

import android.text.Editable
import android.text.TextWatcher

/**
 * [TextWatcher] with empty callbacks, so a listener overrides only those it needs.
 */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
