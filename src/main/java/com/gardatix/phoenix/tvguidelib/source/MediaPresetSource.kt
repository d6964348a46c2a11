/*
 * Declares a reactive contract for media presets. Reads are Flowable streams of providers, of
 * group headers, and of the presets of one group limited to the given provider ids. Every other
 * method returns a Completable. These calls add or update presets, delete presets or a group,
 * create, rename or reassign a group, and move a preset to an index among the given providers.
 * They also recall a preset for a source id and start or stop change events.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeaderList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList

import io.reactivex.Completable
import io.reactivex.Flowable

interface MediaPresetSource {

    fun providers(): Flowable<MediaPresetProviderList>

    fun groupHeaders(): Flowable<MediaPresetGroupHeaderList>

    fun presets(groupId: Int, setOfProviderIds: List<String>): Flowable<MediaPresetList>

    fun addOrUpdatePresets(newOrModifiedPresets: List<MediaPreset>): Completable

    fun deletePresets(presetIds: List<Int>): Completable

    fun deletePresetGroup(presetGroupId: Int): Completable

    fun createPresetsGroup(userId: Int, name: String): Completable

    fun setPresetGroupName(presetGroupId: Int, name: String): Completable

    fun setPresetGroupUser(presetGroupId: Int, userId: Int): Completable

    fun setPresetIndex(presetId: Int, setOfProviderIds: List<String>, moveToIndex: Int): Completable

    fun recallPreset(sourceId: Int, presetId: Int): Completable

    fun requestPresetsChangedEvents(presetGroupIds: List<Int>): Completable

    fun requestAllPresetsChangedEvents(): Completable

    fun stopAllPresetChangedEvents(): Completable
}
