/*
 * Supplies an IMediaPlayer that does nothing. Every command and every event registration or
 * deregistration finishes at once without effect. Every property query returns a Single that never
 * emits, and every event stream is a Flowable that never emits. A caller holding this object sees
 * its actions succeed, but waits indefinitely on any read or event unless it adds its own timeout
 * or disposes the subscription.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcBand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcElapsedSec
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcFastForwardSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchIconUrl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchUri
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMediaPlayerStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMenuInstanceName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProgressBar
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPropertiesSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProviderName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRepeatState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRewindSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcShuffleState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStreamState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTextLines
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTrackSec
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Shared single instance built from an anonymous object; it declares no fields and keeps no state,
 * so the same instance can be handed to any number of callers.
 */
val noOpMediaPlayer: IMediaPlayer =
    object : IMediaPlayer {

        // Commands ignore the player entirely and report success immediately, so a subscriber's
        // onComplete runs as soon as it subscribes.
        override fun shuffle(): Completable {
            return Completable.complete()
        }

        override fun repeat(): Completable {
            return Completable.complete()
        }

        override fun nextCategory(): Completable {
            return Completable.complete()
        }

        override fun previousCategory(): Completable {
            return Completable.complete()
        }

        // Single.never() neither succeeds nor fails, so a chain built on a property read such as
        // this one stalls here; downstream code needs a timeout or disposal to end it.
        override fun rewindSpeed(): Single<RpcRewindSpeed> {
            return Single.never()
        }

        override fun fastForwardSpeed(): Single<RpcFastForwardSpeed> {
            return Single.never()
        }

        override fun playerState(): Single<RpcPlayerState> {
            return Single.never()
        }

        // The uuid argument is not used; any value yields the same never-ending Single.
        override fun getMenu(uuid: String): Single<RpcMenuInstanceName> {
            return Single.never()
        }

        override fun actionsSupported(): Single<RpcActionsSupported> {
            return Single.never()
        }

        override fun actionsAvailable(): Single<RpcActionsAvailable> {
            return Single.never()
        }

        override fun propertiesSupported(): Single<RpcPropertiesSupported> {
            return Single.never()
        }

        override fun progressBar(): Single<RpcProgressBar> {
            return Single.never()
        }

        override fun elapsedSec(): Single<RpcElapsedSec> {
            return Single.never()
        }

        override fun trackSec(): Single<RpcTrackSec> {
            return Single.never()
        }

        override fun shuffleState(): Single<RpcShuffleState> {
            return Single.never()
        }

        override fun repeatState(): Single<RpcRepeatState> {
            return Single.never()
        }

        override fun band(): Single<RpcBand> {
            return Single.never()
        }

        override fun textLines(): Single<RpcTextLines> {
            return Single.never()
        }

        override fun providerName(): Single<RpcProviderName> {
            return Single.never()
        }

        override fun statusMsg(): Single<RpcStatusMsgMediaPlayer> {
            return Single.never()
        }

        // Like the other reads, busy never reports a state, so code that waits for the player to
        // stop being busy before acting would wait forever.
        override fun busy(): Single<RpcBusy> {
            return Single.never()
        }

        override fun launchURI(): Single<RpcLaunchUri> {
            return Single.never()
        }

        override fun launchIconURL(): Single<RpcLaunchIconUrl> {
            return Single.never()
        }

        override fun streamState(): Single<RpcStreamState> {
            return Single.never()
        }

        override fun playerName(): Single<RpcPlayerName> {
            return Single.never()
        }

        // The band argument is discarded, and the call completes without checking whether the band
        // is valid.
        override fun bandSelect(band: String): Completable {
            return Completable.complete()
        }

        override fun userInput(text: String): Completable {
            return Completable.complete()
        }

        // None of id, userInput, state or localExit is inspected, so a reply to a status message
        // is accepted and dropped.
        override fun statusMsgResponse(
            id: Int,
            userInput: String,
            state: Int,
            localExit: Boolean
        ): Completable {
            return Completable.complete()
        }

        // Both band and frequency are ignored, and the returned Completable reports success as
        // soon as it is subscribed to.
        override fun directTune(band: String, frequency: String): Completable {
            return Completable.complete()
        }

        // Any time value, negative or beyond a track's length, is accepted and the call completes
        // without moving anything.
        override fun seek(time: Int): Completable {
            return Completable.complete()
        }

        // Flowable.never() emits no items, no error and no completion, so a subscriber stays
        // subscribed until it disposes; nothing here ever pushes a state change.
        override fun stateChangedEvent(): Flowable<RpcMediaPlayerStateChangedEvent> {
            return Flowable.never()
        }

        // Registration succeeds but has no link to stateChangedEvent, so registering a handle
        // still yields no events on that stream.
        override fun registerStateChangedEvent(handle: String): Completable {
            return Completable.complete()
        }

        // Deregistering a handle that was never registered completes just the same, since no
        // handles are tracked anywhere.
        override fun deregisterStateChangedEvent(handle: String): Completable {
            return Completable.complete()
        }

        // Stays silent for the subscriber's lifetime, matching statusMsg, which also never
        // delivers a message.
        override fun statusMsgChangedEvent(): Flowable<RpcStatusMsgMediaPlayer> {
            return Flowable.never()
        }

        override fun registerStatusMsgChangedEvent(handle: String): Completable {
            return Completable.complete()
        }

        override fun deregisterStatusMsgChangedEvent(handle: String): Completable {
            return Completable.complete()
        }

        // Never emits a busy change, so the busy flag seen through this object is never known.
        override fun busyChangedEvent(): Flowable<RpcBusy> {
            return Flowable.never()
        }

        // Completes whether or not the handle was seen before; calling it twice with the same
        // handle behaves identically.
        override fun registerBusyChangedEvent(handle: String): Completable {
            return Completable.complete()
        }

        override fun deregisterBusyChangedEvent(handle: String): Completable {
            return Completable.complete()
        }

    }
