/*
 * Restarts the frequency edit timeout on every touch while the field has focus. It returns false
 * so the field still handles the touch itself.
 */
package com.gardatix.phoenix.mediaplayer.ui

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

internal class MediaPlayerFragmentFrequencyTouchListener(
    private val editText: EditText,
    private val fragment: MediaPlayerFragment
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent?): Boolean {
        if (editText.hasFocus()) fragment.pingFrequencyTimeout()
        return false
    }
}
