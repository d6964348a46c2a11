/*
 * Declares a touch panel adapter that extends the UI-to-touch-panel interface with a register call
 * returning a Boolean.
 */
package com.gardatix.phoenix.gardatix.adapter.common

import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel

interface TouchpanelAdapter: UIToTouchpanel {
    fun register(toUI: TouchpanelToUI) : Boolean
}
