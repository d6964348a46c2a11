package com.gardatix.phoenix.climate.ui

import android.view.View
import com.gardatix.phoenix.PulleyLayout

/**
 * A view listener that will just close the given PulleyLayout.
 */
internal class InitialiseViewCloseListener(private val layout: PulleyLayout) : View.OnClickListener {
    /**
     * Ignores which view was clicked; any view using this listener closes the layout.
     */
    override fun onClick(v: View) {
        layout.close()
    }

}
