/*
 * Lets a fragment act as a custom device view: subclasses call setComponentId, and the presenter
 * receives the identifier through componentId.
 */
package com.gardatix.phoenix.customdevice.components.base

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

abstract class CustomDeviceComponentScreenFragment<ViewState> : BaseFragment<ViewState>(), BaseCustomDeviceView {

    /**
     * Replays the latest identifier, so a presenter that subscribes after setComponentId still
     * gets it.
     */
    private val componentIdPublisher: BehaviorProcessor<ComponentIdentifier> = BehaviorProcessor.create<ComponentIdentifier>()

    override fun componentId() : Flowable<ComponentIdentifier> {
        return componentIdPublisher
    }

    protected fun setComponentId(componentId: ComponentIdentifier) {
        componentIdPublisher.onNext(componentId)
    }
}
