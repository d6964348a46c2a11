package com.gardatix.phoenix.gardatix.facade_touchpanel

import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

/**
 * Callback direction from the touchpanel to the UI, the counterpart of UIToTouchpanel.
 */
interface TouchpanelToUI {


    /*==========================================================================*
   *  FUNCTIONS
   *==========================================================================*/

    /**
     * Called by touchpanel to notify UI that the property changed
     *
     * @param changedProperty property that changed
     */
    fun onTouchpanelPropertyChange(changedProperty: TouchpanelProperty)

}
