/*
 * Bridges a relay connection manager to the app by passing each connect, send and disconnect call
 * to HomeConnectionManager together with the most recent access token. Connect results are
 * translated into CloudRelayErrorCode for the caller's callback. Incoming RelayEvent posts arrive
 * through the default EventBus, are converted to CloudRelayEvent, and are handed to whichever
 * MessageReceivedCallback is registered at that moment. The token subscription and the EventBus
 * registration both start in the constructor and both end in disconnectHome, so one instance
 * serves one connection lifetime.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.relayservice.HomeConnectionManager
import com.gardatix.crestronremoteframework.relayservice.RelayErrorCode
import com.gardatix.crestronremoteframework.relayservice.RelayEvent
import com.gardatix.crestronremoteframework.relayservice.RelayServiceCallback
import com.gardatix.phoenix.cloudrelaylib.model.CloudRelayErrorCode
import com.gardatix.phoenix.cloudrelaylib.model.CloudRelayErrorMessage
import com.gardatix.phoenix.cloudrelaylib.model.CloudRelayEvent

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.Arrays

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

import timber.log.Timber

class CloudHomeConnectionManager : KoinComponent {

    private val homeConnectionManager = HomeConnectionManager()
    private val accessToken: AccessTokenActions by inject()
    private val backgroundScheduler: Scheduler by inject(named("BACKGROUND_SCHEDULER"))
    // One thread, so received relay events reach the callback one at a time, in arrival order.
    private val eventScheduler: Scheduler by inject(named("SERIAL_BACKGROUND_SCHEDULER"))
    private var messageReceivedCallback : MessageReceivedCallback? = null
    private var accessTokenDisposable: Disposable = Disposables.disposed()
    /**
     * Starts empty and is overwritten on each emission of the token stream, so calls made before
     * the first emission pass this initial value.
     */
    private var token = ""

    init {
        Timber.i("RelayService registering EventBus")
        EventBus.getDefault().register(this)
        // Keep the latest access token for all relay calls
        accessTokenDisposable = accessToken.accessToken()
            .subscribeOn(backgroundScheduler)
            .subscribe {
                token = it
            }
    }

    fun connectHome(
        host: String,
        port: Int,
        clientId: String,
        homeId: String,
        cloudRelayServiceCallback: CloudRelayServiceCallback
    ){
        Timber.d("RelayService host = $host, port = $port, clientId = $clientId, homeId = $homeId")
        // The token is read once here, so a later token change does not affect this connect
        // attempt.
        homeConnectionManager.connectHome(host, port, clientId, homeId, token, object : RelayServiceCallback {
            override fun onSuccess(res: String) {
                Timber.i("RelayService connectHome::onSuccess -> $res")
                cloudRelayServiceCallback.onSuccess(res)
            }

            override fun onFailure(error: RelayErrorCode) {
                Timber.i("RelayService connectHome::onFailure -> $error")
                cloudRelayServiceCallback.onFailure(CloudRelayErrorCode.toRelayErrorCode(error))
            }
        })
    }

    fun sendMessage(homeId: String, priority: Int, message: ByteArray){
        // Arrays.toString renders the bytes as, for example, "[1, -2, 3]" for the log line only,
        // while the raw array is what gets sent.
        val msg = Arrays.toString(message)
        Timber.d("RelayService sending dataToCloud :: homeId = $homeId and message = $msg")
        homeConnectionManager.sendMessage(homeId, priority, message, token)
    }

    fun disconnectHome(homeId: String){
        Timber.d("RelayService, disconnecting home")
        homeConnectionManager.disconnectHome(homeId, token)
        // After this, the token keeps its last value and events stop arriving. Nothing here
        // subscribes or registers again, so a new connection needs a new instance.
        accessTokenDisposable.dispose()
        unRegisterCloudMessageReceiver()
    }

    fun registerCloudMessageReceiver(messageReceivedCallback: MessageReceivedCallback){
        Timber.d("RelayService, registerCloudMessageReceiver")
        this.messageReceivedCallback = messageReceivedCallback
    }

    /**
     * This also unregisters from EventBus, so a callback registered afterwards never receives
     * events on this instance.
     */
    fun unRegisterCloudMessageReceiver(){
        this.messageReceivedCallback = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun handleReceiveEvent(event: RelayEvent) {
        // The callback is read when the task runs, not when the event arrives, so a queued event
        // is dropped if the callback has been cleared by then.
        eventScheduler.scheduleDirect {
            messageReceivedCallback?.messageReceived(
                CloudRelayEvent(event.data, CloudRelayErrorMessage.toCloudRelayErrorMessage(event.error))
            )
        }
    }

    interface MessageReceivedCallback {
        fun messageReceived(message: CloudRelayEvent)
    }

    interface CloudRelayServiceCallback {
        fun onSuccess(res: String)
        fun onFailure(error: CloudRelayErrorCode)
    }

}
