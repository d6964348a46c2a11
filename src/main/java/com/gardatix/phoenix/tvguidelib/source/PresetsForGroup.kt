/*
 * Builds a stream of preset lists for one group and provider list. It first registers for change
 * events on that group, then fetches the presets, maps them and expands them through
 * PresetsFlatMapper, with PresetsStopAction attached when the stream ends.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import io.reactivex.Flowable

internal class PresetsForGroup(
	private val impl: MediaPresetSourceImpl,
	private val groupId: Int,
	private val setOfProviderIds: List<String>,
) : (IRpcMediaPresets) -> Flowable<MediaPresetList> {
	override fun invoke(rpc: IRpcMediaPresets): Flowable<MediaPresetList> {
		// Because getPresets sits inside andThen, it is subscribed only after the change-event
		// request completes. doFinally runs the stop action on completion, error or cancellation.
		val returnedFlowable = rpc.requestPresetsChangedEvents(listOf(groupId))
				.andThen(
						rpc.getPresets(groupId, setOfProviderIds)
								.map { it.toMediaPresetList() }
								.flatMapPublisher(PresetsFlatMapper(impl))
				).doFinally(PresetsStopAction(rpc))

		// Subscribe again whenever Pyng reports that it is ready
		return returnedFlowable.resubscribeWhen(
				impl.pyngReadyPublisher.isPyngReady()
		)
	}
}
