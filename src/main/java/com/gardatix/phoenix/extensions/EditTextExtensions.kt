/*
 * The Done IME action calls hideKeyboard and is reported as handled. Returning false for every
 * other action leaves those actions to the default handling.
 */
package com.gardatix.phoenix.extensions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

fun EditText.closeKeyboardOnEnter() {
    setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return when {
                actionId == EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    true
                }
                else -> false
            }
        }
    })
}
