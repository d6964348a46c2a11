/*
 * Reacts to focus on the frequency field. Gaining focus starts an interaction and clears the text
 * for fresh input. Losing focus ends the interaction, cancels the timeout, reverts the frequency
 * through the presenter and hides the keyboard.
 */
package com.gardatix.phoenix.mediaplayer.ui

import android.view.View
import android.widget.EditText

import com.gardatix.phoenix.extensions.hideKeyboard

internal class MediaPlayerFragmentFrequencyFocusChangeListener(
    private val editText: EditText,
    private val fragment: MediaPlayerFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.startFrequencyInteraction()

            editText.text.clear()
        } else {
            fragment.presenter.endFrequencyInteraction()
            fragment.clearFrequencyTimeout()

            fragment.presenter.revertFrequency()

            editText.hideKeyboard()
        }
    }
}
