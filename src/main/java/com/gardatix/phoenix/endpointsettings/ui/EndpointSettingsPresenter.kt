/*
 * Builds the settings screen for one media endpoint by combining the endpoint stream with the
 * tracker's map of settings being touched, and rebuilding the whole row list whenever either
 * changes. User actions come back through the contract methods, which mark or clear tracker state
 * and then run set, adjust or reset commands. Only set values pass through a throttled processor
 * first. A second subscription on the same endpoint stream asks the router to close the screen
 * once the endpoint is EMPTY or not ON. onStart wires all these subscriptions.
 */
package com.gardatix.phoenix.endpointsettings.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.endpointsettings.resources.EndpointSettingsResources
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.mediacompositelib.QueryPreferredMediaEndpoint
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.AdjustAudioSetting
import com.gardatix.phoenix.mediacompositelib.usecase.ResetDefault
import com.gardatix.phoenix.mediacompositelib.usecase.SetAudioSetting
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpoint
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSetting
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingCapabilities
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.mediaroomlib.model.MediaPowerState
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import timber.log.Timber

class EndpointSettingsPresenter(
    mediaId: MediaId,
    private val endpointId: Int,
    queryPreferredMediaEndpoint: QueryPreferredMediaEndpoint,
    private val adjustAudioSetting: AdjustAudioSetting,
    private val resetDefault: ResetDefault,
    private val setAudioSetting: SetAudioSetting,
    private val interactionTracker: InteractionTracker,
    private val resources: EndpointSettingsResources
) : BasePresenter<EndpointSettingsContract.View, EndpointSettingsViewState, MainRouter>(),
    EndpointSettingsContract.Presenter {

    /**
     * Carries slider values from setAudioSetting to the throttled command in onStart; a
     * PublishProcessor keeps nothing, so values pushed before onStart subscribes are lost.
     */
    private val setAudioSettingPublisher = PublishProcessor.create<SetAudioSetting.Param>()

    /**
     * The one endpoint stream feeds both the view-state flow and the closing check in onStart.
     */
    private val endpoint =
        queryPreferredMediaEndpoint(QueryPreferredMediaEndpoint.Param(mediaId, endpointId)).shareReplayLatest()

    /**
     * Holds no rows and an empty title until the first combined emission arrives.
     */
    override fun initialViewState() = EndpointSettingsViewState(emptyList(), "")

    override fun onStart() {
        // combineLatest waits until both the endpoint and the interaction ids have emitted once,
        // then rebuilds on every new value from either. The function returns a lambda with the
        // view state as receiver rather than a new state object.
        val mainDataFlow = Flowable.combineLatest(
            endpoint,
            interactionTracker.interactionIds(),
            BiFunction<MediaEndpoint, Map<Int, Int>, EndpointSettingsViewState.() -> Unit> { endpoint, ids ->
                {
                    // Row order is the title first, then the kept settings in the endpoint's own
                    // order, then the placeholder if there are no settings.
                    viewModels = mutableListOf<EndpointSettingViewModel>().apply {
                        add(EndpointSettingViewModel.TitleViewModel(endpoint.name))
                        // mapNotNull drops LOUDNESS and MONO settings that lack feedback or set
                        // support, and any setting type not listed in this when.
                        val mapped = endpoint.settings.mapNotNull { audioSetting ->
                            when (audioSetting.settingType) {
                                MediaEndpointSettingType.LOUDNESS -> audioSetting.toLoudnessEffectViewModel(
                                    audioSetting.capabilities,
                                    ids.isUnderInteraction(MediaEndpointSettingType.LOUDNESS)
                                )
                                MediaEndpointSettingType.MONO -> audioSetting.toMonoStereoViewModel(
                                    audioSetting.capabilities,
                                    ids.isUnderInteraction(MediaEndpointSettingType.MONO)
                                )
                                // These six types always yield a row, whatever their capabilities.
                                // The cast widens the result to nullable so every branch shares
                                // one type.
                                MediaEndpointSettingType.BASS,
                                MediaEndpointSettingType.TREBLE,
                                MediaEndpointSettingType.BALANCE,
                                MediaEndpointSettingType.MIN_VOLUME,
                                MediaEndpointSettingType.MAX_VOLUME,
                                MediaEndpointSettingType.STARTUP_VOLUME -> audioSetting.toEndpointViewModel(ids) as EndpointSettingViewModel?
                                else -> null
                            }
                        }
                        addAll(mapped)
                        // Checks the raw settings, not the mapped rows. An endpoint whose only
                        // setting is a LOUDNESS without set support ends up with just the title
                        // row and no placeholder.
                        if (endpoint.settings.isEmpty()) add(EndpointSettingViewModel.NoConfigurableEndpointsViewModel)
                    }
                    title = endpoint.name
                }
            })

        query(mainDataFlow)

        // throttleLast forwards only the newest value at the end of each 150 ms window, so a drag
        // that sends ten values inside one window yields one command. distinctUntilChanged then
        // skips a param equal to the one just sent.
        val throttledCommand = setAudioSettingPublisher
            .throttleLast(SET_SETTING_THROTTLE, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribe({
                // With one Param argument this calls the injected use case, not the two-argument
                // setAudioSetting method of this class.
                runCommand(setAudioSetting(it))
            }, this::logWarn)
        addDisposable(throttledCommand)

        // Close the screen once the endpoint is gone or no longer powered on
        val tabSelectedSub = endpoint
            .filter { endpoint -> endpoint === MediaEndpoint.EMPTY || endpoint.powerState != MediaPowerState.ON }
            .firstOrError()
            .subscribeOn(getBackgroundScheduler())
            .subscribe({
                // firstOrError ends the subscription after the first match, so the close is
                // requested at most once. If the stream finishes with no match, the error goes to
                // logError.
                dispatchRoutingAction { r -> r.markForClosing("EndpointSettingsBackStackTag") }
            }, this::logError)
        addDisposable(tabSelectedSub)
    }

    /**
     * The tracker is pulsed before the value is queued, so while the setting's id is in
     * interactionIds, rebuilt rows leave out the device's value.
     */
    override fun setAudioSetting(settingType: MediaEndpointSettingType, value: Int) {
        interactionTracker.pulseInteraction(settingType.value)
        setAudioSettingPublisher.onNext(SetAudioSetting.Param(endpointId, settingType, value))
    }

    override fun adjustAudioSetting(settingType: MediaEndpointSettingType, adjustmentType: AdjustmentType) {
        // Clearing the tracker lets the next rebuild show the device value again. Adjust and reset
        // skip the throttle and run at once.
        interactionTracker.clear(settingType.value)
        runCommand(adjustAudioSetting(AdjustAudioSetting.Param(endpointId, settingType, adjustmentType)))
    }

    override fun resetDefault(settingType: MediaEndpointSettingType) {
        interactionTracker.clear(settingType.value)
        runCommand(resetDefault(ResetDefault.Param(endpointId, settingType)))
    }

    override fun startInteraction(settingType: MediaEndpointSettingType) {
        interactionTracker.interactionStart(settingType.value)
    }

    override fun endInteraction(settingType: MediaEndpointSettingType) {
        interactionTracker.interactionEnd(settingType.value)
    }

    /**
     * True when the map holds any entry keyed by the setting's value; the entry's own value is
     * ignored.
     */
    private fun Map<Int, Int>.isUnderInteraction(settingType: MediaEndpointSettingType) = get(settingType.value).isNotNull()

    private fun MediaEndpointSetting.toLoudnessEffectViewModel(
        capabilities: MediaEndpointSettingCapabilities, isUnderInteraction: Boolean
    ): EndpointSettingViewModel.LoudnessEffectViewModel? {
        // The toggle state is null while the setting is being touched, otherwise true only when
        // the truncated value equals SETTING_ON.
        return if (capabilities.isFeedbackSupported && capabilities.isSetSupported) {
            EndpointSettingViewModel.LoudnessEffectViewModel(
                settingType.ordinal,
                name,
                if (isUnderInteraction) null else value.toInt() == SETTING_ON
            )
        } else null
    }

    private fun MediaEndpointSetting.toMonoStereoViewModel(
        capabilities: MediaEndpointSettingCapabilities, isUnderInteraction: Boolean
    ): EndpointSettingViewModel.StereoMonoViewModel? {
        // Follows the same rule as the loudness row, with the type's ordinal as the row id.
        return if (capabilities.isFeedbackSupported && capabilities.isSetSupported) {
            EndpointSettingViewModel.StereoMonoViewModel(
                settingType.ordinal, name,
                if (isUnderInteraction) null else value.toInt() == SETTING_ON
            )
        } else null
    }

    private fun MediaEndpointSetting.toEndpointViewModel(interactionIds: Map<Int, Int>): EndpointSettingViewModel.EndpointViewModel {
        val capabilities = capabilities
        // When defaults are supported, BALANCE gets the center text and every other type the
        // default text. Otherwise this is null.
        val defaultText =
            if (capabilities.isDefaultSupported) if (settingType == MediaEndpointSettingType.BALANCE) resources.center() else resources.default() else null

        // Without feedback support the units become empty and the value text null, so no reading
        // is shown.
        val units = if (capabilities.isFeedbackSupported) units else ""

        val valueText = if (capabilities.isFeedbackSupported) value else null

        // The touched check comes first and overrides capabilities. For example, a BALANCE setting
        // with min -10.0 and max 10.0 that is not touched and has feedback and set support yields
        // DiscreteSetting(-10, 10, BALANCE), with toInt truncating each bound.
        val discreteSettings = when {
            interactionIds.containsKey(settingType.value) -> null
            capabilities.isFeedbackSupported && capabilities.isSetSupported ->
                DiscreteSetting(minValue.toInt(), maxValue.toInt(),
                    if (settingType == MediaEndpointSettingType.BALANCE) EndpointSettingDiscreteType.BALANCE else EndpointSettingDiscreteType.SLIDER)
            else -> DiscreteSetting.EMPTY
        }

        // Bass, treble and balance get TWEAK buttons, the three volume types get VOLUME, and
        // without adjust support every type gets NONE. The logged branch is reached only when this
        // is called with a type outside those six.
        val buttonType = if (capabilities.isAdjustSupported) {
            when (settingType) {
                MediaEndpointSettingType.BASS, MediaEndpointSettingType.TREBLE, MediaEndpointSettingType.BALANCE -> EndpointSettingButtonType.TWEAK
                MediaEndpointSettingType.MIN_VOLUME, MediaEndpointSettingType.MAX_VOLUME, MediaEndpointSettingType.STARTUP_VOLUME -> EndpointSettingButtonType.VOLUME
                else -> {
                    Timber.e(IllegalArgumentException("$settingType is not supported"))
                    EndpointSettingButtonType.NONE
                }
            }
        } else {
            EndpointSettingButtonType.NONE
        }

        return EndpointSettingViewModel
            .EndpointViewModel(settingType.ordinal, name, defaultText, valueText, units, discreteSettings, buttonType, settingType)
    }
}
