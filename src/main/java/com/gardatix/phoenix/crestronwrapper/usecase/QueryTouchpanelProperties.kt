/*
 * Passes TouchpanelEventDispatcher's stream of touchpanel property events through unchanged, so
 * timing, threading and replay of what subscribers receive are set entirely by the dispatcher.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcher

import io.reactivex.Flowable

class QueryTouchpanelProperties(
    private val touchpanelEventDispatcher: TouchpanelEventDispatcher
) : QueryUseCase<TouchpanelProperty> {

    override fun invoke(): Flowable<TouchpanelProperty> {
        return touchpanelEventDispatcher.touchpanelPropertyEvents()
    }
}
