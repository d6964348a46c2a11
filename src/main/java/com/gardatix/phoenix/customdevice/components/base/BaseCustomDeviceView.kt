/*
 * Declares the view side of custom device components, which exposes a stream of component
 * identifiers.
 */
package com.gardatix.phoenix.customdevice.components.base

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier

import io.reactivex.Flowable

interface BaseCustomDeviceView : BaseView {

    fun componentId() : Flowable<ComponentIdentifier>
}
