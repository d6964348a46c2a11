/*
 * Handles editor actions on the frequency field. On Done it sends the typed text to the presenter
 * as a direct tune, ends the frequency interaction, cancels the fragment's edit timeout and hides
 * the keyboard, then consumes the event. Any other action only restarts the timeout and returns
 * false so default handling continues.
 */
package com.gardatix.phoenix.mediaplayer.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.mediaplayer.R

internal class MediaPlayerFragmentFrequencyEditorActionListener(
    private val editText: EditText,
    private val fragment: MediaPlayerFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.presenter.sendDirectTune(editText.findViewById<EditText>(R.id.mediaplayer_radioFrequency).text.toString())
            fragment.presenter.endFrequencyInteraction()
            fragment.clearFrequencyTimeout()
            editText.findViewById<EditText>(R.id.mediaplayer_radioFrequency).hideKeyboard()
            return true
        }
        fragment.pingFrequencyTimeout()
        return false
    }
}
