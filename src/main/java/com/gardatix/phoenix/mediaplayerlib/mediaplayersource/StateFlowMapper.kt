/*
 * Turns a player into a live stream of its full state. An empty player yields only
 * MediaPlayerState.EMPTY. Otherwise each of fifteen properties is fetched once on the background
 * scheduler, and a property missing from supportedProperties becomes that type's EMPTY value. The
 * fetches are zipped into an initial state through impl.toMediaPlayerState. From then on, each
 * stateChangedEvent is folded into the latest state through impl.reduceStateChanged.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcBand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcFastForwardSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchIconUrl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchUri
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProgressBar
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProviderName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRepeatState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRewindSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcShuffleState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTextLines
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTrackSec
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function7
import io.reactivex.functions.Function9

internal class StateFlowMapper(private val impl: MediaPlayerSourceImpl) : Function<PlayerWithState, Flowable<MediaPlayerState>> {
    override fun apply(player: PlayerWithState): Flowable<MediaPlayerState> {
        // An empty player emits one EMPTY state and completes, so no properties are fetched and no
        // change events are subscribed.
        if (player.isEmpty()) return Flowable.just(MediaPlayerState.EMPTY)
        // Properties the player doesn't support fall back to their empty value.
        val actionsAvailableSource = (if (player.supportedProperties.contains("ActionsAvailable")) player.mediaPlayer.actionsAvailable() else Single.just(RpcActionsAvailable.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val actionsSupportedSource = (if (player.supportedProperties.contains("ActionsSupported")) player.mediaPlayer.actionsSupported() else Single.just(RpcActionsSupported.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val bandSource = (if (player.supportedProperties.contains("Band")) player.mediaPlayer.band() else Single.just(RpcBand.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val launchIconUrlSource = (if (player.supportedProperties.contains("LaunchIconURL")) player.mediaPlayer.launchIconURL() else Single.just(RpcLaunchIconUrl.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val launchUriSource = (if (player.supportedProperties.contains("LaunchURI")) player.mediaPlayer.launchURI() else Single.just(RpcLaunchUri.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val progressBarSource = (if (player.supportedProperties.contains("ProgressBar")) player.mediaPlayer.progressBar() else Single.just(RpcProgressBar.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val repeatStateSource = (if (player.supportedProperties.contains("RepeatState")) player.mediaPlayer.repeatState() else Single.just(RpcRepeatState.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val shuffleStateSource = (if (player.supportedProperties.contains("ShuffleState")) player.mediaPlayer.shuffleState() else Single.just(RpcShuffleState.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val trackSecSource = (if (player.supportedProperties.contains("TrackSec")) player.mediaPlayer.trackSec() else Single.just(RpcTrackSec.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val rewindSpeedSource = (if (player.supportedProperties.contains("RewindSpeed")) player.mediaPlayer.rewindSpeed() else Single.just(RpcRewindSpeed.EMPTY)).subscribeOn(impl.backgroundScheduler)
        // The supported-property keys are matched as exact strings and do not always echo the
        // fetch method's name ("FfwdSpeed" guards fastForwardSpeed()). A key that doesn't match
        // exactly silently falls back to EMPTY.
        val fastForwardSpeedSource = (if (player.supportedProperties.contains("FfwdSpeed")) player.mediaPlayer.fastForwardSpeed() else Single.just(RpcFastForwardSpeed.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val playerStateSource = (if (player.supportedProperties.contains("PlayerState")) player.mediaPlayer.playerState() else Single.just(RpcPlayerState.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val textLinesSource = (if (player.supportedProperties.contains("TextLines")) player.mediaPlayer.textLines() else Single.just(RpcTextLines.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val providerNameSource = (if (player.supportedProperties.contains("ProviderName")) player.mediaPlayer.providerName() else Single.just(RpcProviderName.EMPTY)).subscribeOn(impl.backgroundScheduler)
        val playerNameSource = (if (player.supportedProperties.contains("PlayerName")) player.mediaPlayer.playerName() else Single.just(RpcPlayerName.EMPTY)).subscribeOn(impl.backgroundScheduler)
        // RxJava's Single.zip overloads accept at most nine sources. Seven of the fifteen
        // properties are therefore first packed into AdditionalProperties, which leaves eight
        // single sources plus this one: exactly nine for the zip below.
        val additionalPropertiesSource = Single.zip(
                trackSecSource,
                rewindSpeedSource,
                fastForwardSpeedSource,
                playerStateSource,
                textLinesSource,
                providerNameSource,
                playerNameSource,
                Function7(::AdditionalProperties)
        )
        // The zip emits only after every property Single succeeds, and any failure errors the
        // whole Flowable before events start. scan emits the initial state and then one reduced
        // state per event. For example, events e1 and e2 produce S0, then S1 =
        // reduceStateChanged(S0, e1), then reduceStateChanged(S1, e2).
        return Single.zip(
                actionsAvailableSource,
                actionsSupportedSource,
                bandSource,
                launchIconUrlSource,
                launchUriSource,
                progressBarSource,
                repeatStateSource,
                shuffleStateSource,
                additionalPropertiesSource,
                Function9(impl::toMediaPlayerState))
                .flatMapPublisher { initialState ->
                    player.mediaPlayer.stateChangedEvent().scan(initialState, impl::reduceStateChanged)
                }
    }
}
