/*
 * Relays property changes reported through onTouchpanelPropertyChange into a hot stream that drops
 * consecutive repeats.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class TouchpanelEventDispatcherImpl : TouchpanelEventDispatcher{
    private val propertyChangedEventPublisher = PublishProcessor.create<TouchpanelProperty>()
    /**
     * Works per subscriber: an item equal to that subscriber's previous item is dropped, and the
     * first item after subscribing always passes.
     */
    private val propertyInformation = propertyChangedEventPublisher.distinctUntilChanged()

    override fun onTouchpanelPropertyChange(changedProperty: TouchpanelProperty) {
        propertyChangedEventPublisher.onNext(changedProperty)
    }

    override fun touchpanelPropertyEvents(): Flowable<TouchpanelProperty> {
        return propertyInformation
    }
}
