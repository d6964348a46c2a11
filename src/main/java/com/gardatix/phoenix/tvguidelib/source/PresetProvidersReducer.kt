/*
 * Folds one provider change event into the current provider list and returns a new list each time:
 * added or updated providers are merged by id, and removed ids are filtered out.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.events.StringListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProvider
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList
import io.reactivex.functions.BiFunction

/**
 * Reduces a current state and then a change event into an integrated new state
 */
internal object PresetProvidersReducer
    : BiFunction<MediaPresetProviderList, StringListObjectChangedEvent<MediaPresetProvider>, MediaPresetProviderList> {

    override fun apply(
        currentState: MediaPresetProviderList,
        changedEvent: StringListObjectChangedEvent<MediaPresetProvider>
    ): MediaPresetProviderList {
        when (changedEvent) {
            is StringListObjectChangedEvent.AddedOrUpdated -> {

                // Added or updated providers take precedence over current providers with the same id
                val providers: MutableMap<String, MediaPresetProvider> =
                    changedEvent.addedOrUpdated.asSequence().associateBy { it.id }.toMutableMap()

                // Current providers only fill ids the event lacks, so current {a1, b1} with event
                // {b2, c} yields b2, c, a1.
                currentState.providers.asSequence().associateBy { it.id }.forEach { (k, v) ->
                    if (!providers.containsKey(k)) {
                        providers[k] = v
                    }
                }

                // Event providers come first, followed by untouched current ones, so the earlier
                // order of the list is not kept.
                return MediaPresetProviderList(providers.values.toList())
            }
            is StringListObjectChangedEvent.Removed -> {
                return MediaPresetProviderList((currentState.providers.filter { it.id !in changedEvent.removedIds }))
            }
        }
    }
}
