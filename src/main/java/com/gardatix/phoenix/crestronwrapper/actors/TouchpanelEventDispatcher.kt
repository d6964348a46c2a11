/*
 * Extends the touchpanel callback interface with a stream through which listeners observe the
 * property changes it reports.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

import io.reactivex.Flowable

interface TouchpanelEventDispatcher : TouchpanelToUI {
    fun touchpanelPropertyEvents(): Flowable<TouchpanelProperty>
}
