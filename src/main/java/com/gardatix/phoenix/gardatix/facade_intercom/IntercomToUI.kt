/*
 * Pushes intercom property changes to the UI; the constant equals IS_VIDEO_RENDERING's signal
 * name.
 */
package com.gardatix.phoenix.gardatix.facade_intercom

import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty

interface IntercomToUI {
    fun onIntercomPropertyChange(changedProperty: IntercomProperty)

    companion object {
        const val VIDEO_RENDERING_PROPERTY_NAME = "IsVideoRendering"
    }
}
