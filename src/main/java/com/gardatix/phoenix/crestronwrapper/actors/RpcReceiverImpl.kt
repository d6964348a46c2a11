/*
 * Receives raw JSON strings from the Pyng side, logs them, and parses them with Moshi on the work
 * scheduler. Each parsed message goes to the response dispatcher or the event dispatcher.
 * Connection callbacks store the UUID that later readiness signals carry. Readiness and
 * authentication failures go out on hot processors, so subscribers see only signals sent after
 * they subscribe.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import com.gardatix.phoenix.gardatix.facade_common.FacadeToUI
import com.gardatix.phoenix.gardatix.facade_common.PyngConnectionState
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.squareup.moshi.Moshi

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor

import timber.log.Timber

/**
 * Character count above which a non-mobile device logs only a prefix of the raw message.
 */
private const val LONG_RESPONSE = 3000

class RpcReceiverImpl(
    override val responseDispatcher: ResponseDispatcher,
    override val eventDispatcher: EventDispatcher,
    private val workScheduler: Scheduler,
    private val deviceType: DeviceType,
    moshi: Moshi
) : RpcReceiver {

    private val pyngReadyPublisher = PublishProcessor.create<PyngReady>()
    private val authenticationFailedPublisher = PublishProcessor.create<Unit>()
    private val responseAdapter = moshi.adapter(RpcPyngResponse::class.java)

    /**
     * Written by connectionStatus and read by isReady, so a readiness signal sent before any
     * connectionStatus call carries a null UUID.
     */
    private var pyngUUID: String? = null

    override fun sendRPCFromPyng(jString: String) {
        // Example: a 5000-character string on a non-mobile device logs only its first 99
        // characters. On MOBILE, or at 3000 characters or fewer, the whole string is logged.
        if (jString.length > LONG_RESPONSE && deviceType != DeviceType.MOBILE) {
            Timber.w("Response is too long; only displaying starting characters -> ${jString.substring(0,99)}")
        } else {
            Timber.w("Dispatching raw response -> $jString")
        }
        workScheduler.scheduleDirect {
            val response = try {
                responseAdapter.fromJson(jString)
            } catch (e: Exception) {
                Timber.e(e, "Dropping response that could not be parsed")
                // Both a parse exception and a null result end the scheduled task without
                // dispatching anything.
                null
            } ?: return@scheduleDirect
            when (response) {
                is RpcPyngResponse.RpcResponse -> responseDispatcher.handleRpcResponse(response)
                is RpcPyngResponse.RpcEvent -> eventDispatcher.handleRpcEvent(response)
            }
        }
    }

    override fun onPyngConnectionStateChange(pyngConnectionState: PyngConnectionState) {
        Timber.w("State change to: $pyngConnectionState")
    }

    override fun isReady(bIsReady: Boolean, readyMessage: String) {
        Timber.w("Is ready: $bIsReady, $pyngUUID, $readyMessage")
        pyngReadyPublisher.onNext(PyngReady(bIsReady, pyngUUID))
    }

    override fun connectionStatus(status: FacadeToUI.ConnectionStatus, uuid: String) {
        pyngUUID = uuid
        Timber.w("connectionStatus is not fully implemented")
    }

    override fun isPyngReady(): Flowable<PyngReady> = pyngReadyPublisher

    override fun onAuthenticationFailed(): Flowable<Unit> = authenticationFailedPublisher

    override fun authenticationFailed() {
        Timber.w("authenticationFailed")
        authenticationFailedPublisher.onNext(Unit)
    }
}
