/*
 * Turns device broadcasts and Grandstream manager calls into Rx streams. Two broadcast receivers
 * push occupancy and USB updates into publish processors. The exposed Flowables seed each
 * subscriber with a fresh device read and then relay those pushes on the background scheduler.
 * Until registerEvents is called, only the seed value arrives. Wi-Fi changes go through
 * NvramManager as a set followed by a commit.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.source

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.gardatix.phoenix.mercuryminigstreamlib.model.GrandstreamConstants.Companion.DEVINFO_FW_VERSION
import com.gardatix.phoenix.mercuryminigstreamlib.model.GrandstreamConstants.Companion.PVALUE_WIFI_ENABLE
import com.gardatix.phoenix.mercuryminigstreamlib.model.GrandstreamConstants.Companion.WIFI_DISABLED
import com.gardatix.phoenix.mercuryminigstreamlib.model.GrandstreamConstants.Companion.WIFI_ENABLED
import com.gardatix.phoenix.mercuryminigstreamlib.model.OccupancyState
import com.gardatix.phoenix.mercuryminigstreamlib.util.Nvram
import com.gs.core.device.GsDevStateManager
import com.gs.nvram.NvramManager

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor

import timber.log.Timber

private const val USB_STATUS_RESPONSE_ACTION = "com.gardatix.phoenix.MercuryMini.USB_STATUS_RESPONSE"
private const val USB_EXTRA = "isUsbConnected"
private const val NVRAM_MANAGER_SUCCESS_CODE = 0

class MercuryMiniGstreamSettingsSourceImpl (
    private val context: Context,
    private val gsDevStateManager: GsDevStateManager,
    private val nvram: Nvram,
    private val nvramManager: NvramManager,
    private val backgroundScheduler: Scheduler
): MercuryMiniGstreamSettingsSource {

    /**
     * Hot sources fed by the receivers; both streams and receivers depend on them, so one instance
     * owns them.
     */
    private val occupancyPublishProcessor: PublishProcessor<OccupancyState>
    private val usbReadyProcessor: PublishProcessor<Boolean>
    /**
     * Subscribers use these wrapped streams, never the raw processors.
     */
    private val occupancyChangedEvent: Flowable<OccupancyState>
    private val usbReadyChangedEvent: Flowable<Boolean>

    init {
        occupancyPublishProcessor = PublishProcessor.create()
        usbReadyProcessor = PublishProcessor.create()
        // startWith reads the device state afresh for each subscriber. Every subscriber gets
        // that seed first, then only newer broadcasts, because PublishProcessor keeps no history.
        occupancyChangedEvent = occupancyPublishProcessor
                .startWith(Flowable.fromCallable { occupancyStatus })
                .observeOn(backgroundScheduler)
        usbReadyChangedEvent = usbReadyProcessor
                .startWith(Flowable.fromCallable { gsDevStateManager.isUsbConnected })
                .observeOn(backgroundScheduler)
    }

    private val gStreamBroadcastReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "android.device.occupancy.STATE_CHANGED" ->
                    updateOccupancyState(intent)
            }
        }
    }

    /**
     * A missing intent, missing extras or absent key all emit false.
     */
    private val mercuryMiniUsbBroadcastReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // There is no action check here, so it depends on the filter in registerEvents that
            // allows only USB_STATUS_RESPONSE_ACTION.
            usbReadyProcessor.onNext(intent?.extras?.getBoolean(USB_EXTRA) ?: false)
        }
    }

    override fun isUsbConnected() = usbReadyChangedEvent

    override fun getOccupancyState() = occupancyChangedEvent

    // A timeout of 0 means never; otherwise minutes are converted to seconds.
    override fun setOccupancyTimeout(timeOut: Int): Completable = Completable.fromAction {
        if (timeOut == 0)
            // Int.MAX_VALUE stands in for "never"; for example, 5 becomes 300 seconds.
            gsDevStateManager.setScreenOffTimeout(Int.MAX_VALUE)
        else
            gsDevStateManager.setScreenOffTimeout(timeOut*60)
    }

    /**
     * Reads the stored value first so no write or commit happens when Wi-Fi is already in the
     * requested state; any other stored value, including null, falls through to a write.
     */
    override fun enableWifi(enabled: Boolean): Completable = Completable.fromAction {
        val wifiStatusAlreadySet = nvramManager.get(PVALUE_WIFI_ENABLE)
        when {
            enabled && wifiStatusAlreadySet == WIFI_ENABLED -> return@fromAction
            !enabled && wifiStatusAlreadySet == WIFI_DISABLED -> return@fromAction
            else -> {
                // Commit is attempted only after set returns 0. Both failures are logged rather
                // than signalled as errors, so the Completable completes either way.
                if (NVRAM_MANAGER_SUCCESS_CODE == nvramManager.set(PVALUE_WIFI_ENABLE, if (enabled) WIFI_ENABLED else WIFI_DISABLED)) {
                    if (NVRAM_MANAGER_SUCCESS_CODE == nvramManager.commit())
                        Timber.i("Wifi commit success to set to $enabled")
                    else
                        Timber.i("Wifi commit failed to set to $enabled")
                } else {
                    Timber.i("Wifi Set failed for $enabled")
                }
            }
        }
    }

    /**
     * Must run before broadcast-driven updates can reach subscribers; pair each call with
     * unregisterEvents.
     */
    override fun registerEvents() {
        context.registerReceiver(gStreamBroadcastReceiver, IntentFilter().also {
            it.addAction("android.device.occupancy.STATE_CHANGED")
        })
        context.registerReceiver(mercuryMiniUsbBroadcastReceiver, IntentFilter().also {
            it.addAction(USB_STATUS_RESPONSE_ACTION)
        })
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so call this only after registerEvents.
     */
    override fun unregisterEvents() {
        context.unregisterReceiver(gStreamBroadcastReceiver)
        context.unregisterReceiver(mercuryMiniUsbBroadcastReceiver)
    }

    /**
     * Flowable.just reads the property right away, on the calling thread, rather than at subscribe
     * time. It emits that single value and then completes.
     */
    override fun getFirmwareVersion(): Flowable<String> {
        return Flowable.just(nvram.getProperty(DEVINFO_FW_VERSION))
    }

    /**
     * Queries the device manager on every access, which lets each new subscriber get a current
     * seed.
     */
    private val occupancyStatus: OccupancyState
        get() = OccupancyState.getOccupancyState(gsDevStateManager.occupancyStatus)

    fun updateOccupancyState(intent: Intent) {
        // A missing extra defaults to 1, so it reports OCCUPIED.
        val newOccupancyState: Int = intent.getIntExtra("android.intent.extra.STATE", 1);
        // Values other than 0 or 1 are dropped; for example, 2 emits nothing.
        if(newOccupancyState == 1 || newOccupancyState == 0) {
            Timber.i("New OccupancyState $newOccupancyState")
            occupancyPublishProcessor.onNext(OccupancyState.getOccupancyState(newOccupancyState))
        }
    }

}
