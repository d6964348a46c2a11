/*
 * Drives a custom device screen for a fixed device id and layout id, and starts three Rx chains
 * when it is started. Each chain begins from the base presenter's identifier stream and uses
 * switchMap, so a newly emitted identifier cancels the inner query built for the previous one. The
 * first chain loads the device through the base query. The second watches for the layout becoming
 * the empty marker, then shows a toast and marks the device for closing. The third closes child
 * screens when Pyng is not ready or the device is offline.
 */
package com.gardatix.phoenix.customdevice.ui

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.CustomDeviceLayout
import com.gardatix.phoenix.customdeviceslib.source.LocalVariableSource
import com.gardatix.phoenix.customdeviceslib.translations.CustomDeviceTranslations
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceLayout

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class CustomDevicePresenter(
        private val customDeviceId: Int,
        private val customDeviceLayoutId: String,
        private val screenId: Int,
        private val inputParameters: List<CustomDeviceInputParameter>,
        private val isPulley: Boolean,
        private val queryCustomDeviceLayout: QueryCustomDeviceLayout,
        private val customDeviceTranslations: CustomDeviceTranslations,
        private val queryCustomDeviceById: QueryCustomDeviceById,
        private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
        localVariableSource: LocalVariableSource)
    : BaseCustomDevicePresenter<CustomDeviceContract.View>(
        inputParameters,
        isPulley,
        localVariableSource,
        queryIsPyngReadyWithDelay,
        queryCustomDeviceById,
        queryCustomDeviceLayout,
        screenId
), CustomDeviceContract.Presenter {

    /**
     * Emits the constructor's device id once and completes, so the value stays the same for the
     * life of this presenter.
     */
    override fun deviceId(): Flowable<Int> = Flowable.just(customDeviceId)

    override fun layoutId(): Flowable<String> = Flowable.just(customDeviceLayoutId)

    override fun onStart() {
        query(queryCustomDeviceIdentifier()
                .switchMap(this::queryCustomDevice))

        // The identity check (===) lets only the EMPTY instance through; every other layout is
        // dropped, even one with equal content, so the subscriber runs only when the layout is
        // removed.
        addDisposable(queryCustomDeviceIdentifier()
                .switchMap { componentIdentifierParam ->
                    queryCustomDeviceLayout(QueryCustomDeviceLayout.Param(
                            componentIdentifierParam.deviceId,
                            componentIdentifierParam.layoutId,
                            scopeId,
                            inputParameters))
                            // the empty layout marks a layout that has been removed
                            .filter { layout -> layout === CustomDeviceLayout.EMPTY }
                            .map { componentIdentifierParam }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    dispatchRoutingAction { router ->
                        router.showToast(customDeviceTranslations.layoutRemovedError(it.layoutId))
                        // The back stack tag follows isPulley: true selects the pulley tag and
                        // false selects the child tag.
                        router.markCustomDeviceForClosing(
                                if (isPulley) "CustomDevicePulleyBackStackTag" else "CustomDeviceChildBackStackTag",
                                it.deviceId,
                                it.layoutId,
                                screenId
                        )
                    }
                }, this::logError)
        )

        // combineLatest emits once both sources have emitted, and again whenever either one
        // changes. For example, ready true with an online device gives false, while ready false
        // gives true whatever the device status is.
        addDisposable(queryCustomDeviceIdentifier()
                .switchMap { componentIdentifierParam ->
                    Flowable.combineLatest(
                            queryIsPyngReadyWithDelay(),
                            queryCustomDeviceById(componentIdentifierParam.deviceId),
                            BiFunction<Boolean, Device, Boolean> { isPyngReady, customDevice ->
                                !isPyngReady || customDevice.status.isOffline()
                            })
                            .map { ShouldCloseCustomDeviceParam(it, componentIdentifierParam) }
                }
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .subscribe({ shouldCloseCustomDeviceParam ->
                    if (shouldCloseCustomDeviceParam.shouldClose && isPulley) {
                        // Only a pulley presenter acts here; a non-pulley presenter still computes
                        // the decision but never routes on it.
                        dispatchRoutingAction { router ->
                            router.closeCustomDeviceChildScreens(
                                    shouldCloseCustomDeviceParam.componentIdentifierParam.deviceId,
                                    shouldCloseCustomDeviceParam.componentIdentifierParam.layoutId,
                                    screenId
                            )
                        }
                    }
                }, this::logWarn)
        )
    }

    /**
     * Carries the close decision together with the identifier it was computed for, so the
     * subscriber closes screens for exactly that device and layout.
     */
    private data class ShouldCloseCustomDeviceParam(
            val shouldClose: Boolean,
            val componentIdentifierParam: ComponentIdentifierParam)
}
