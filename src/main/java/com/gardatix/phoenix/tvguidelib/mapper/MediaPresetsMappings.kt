/*
 * Converts media-preset data between the RPC wrapper model and the TV guide library model, using
 * extension functions. The enum converters map each constant to the constant of the same name. The
 * list converters turn a null list into an empty one and map each item through the single-item
 * converter, so a provider list goes through toMediaPresetProvider and then
 * toMediaPresetProviderServer. Only MediaPreset is converted in both directions; every other type
 * here goes only from RPC to the library model.
 */
package com.gardatix.phoenix.tvguidelib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupHeader
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupHeaderList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProviderList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProviderServer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProviderStation
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProviderStationList
import com.gardatix.phoenix.tvguidelib.model.MediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeaderList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResult
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProvider
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderServer
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderStation
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderStationList

internal fun RpcMediaPresetProviderServer.toMediaPresetProviderServer(): MediaPresetProviderServer {

    // The when is an expression with no else branch, so it must cover every
    // RpcMediaPresetProviderServer constant; a new constant added there stops compilation until a
    // branch is added here.
    return when (this) {
        RpcMediaPresetProviderServer.UNITIALIZED -> MediaPresetProviderServer.UNITIALIZED
        RpcMediaPresetProviderServer.CONTROL_SYSTEM -> MediaPresetProviderServer.CONTROL_SYSTEM
        RpcMediaPresetProviderServer.CLOUD -> MediaPresetProviderServer.CLOUD
    }
}

/**
 * Maps the result code constants one to one; toMediaPresetGroupOperationResult relies on this for
 * its resultCode field, and the exhaustive when likewise fails compilation if a constant has no
 * branch.
 */
internal fun RpcMediaPresetGroupOperationResultCode.toMediaPresetGroupOperationResultCode(): MediaPresetGroupOperationResultCode {
    return when (this) {
        RpcMediaPresetGroupOperationResultCode.UNEXPECTED_ERROR -> MediaPresetGroupOperationResultCode.UNEXPECTED_ERROR
        RpcMediaPresetGroupOperationResultCode.INVALID_NAME -> MediaPresetGroupOperationResultCode.INVALID_NAME
        RpcMediaPresetGroupOperationResultCode.DUPLICATE_NAME -> MediaPresetGroupOperationResultCode.DUPLICATE_NAME
        RpcMediaPresetGroupOperationResultCode.SUCCESS -> MediaPresetGroupOperationResultCode.SUCCESS
    }
}

/**
 * Copies the id, user id and name unchanged, with no null defaults applied here.
 */
internal fun RpcMediaPresetGroupHeader.toMediaPresetGroupHeader(): MediaPresetGroupHeader {
    return MediaPresetGroupHeader(
            id = this.id,
            userId = this.userId,
            name = this.name)
}

/**
 * A null headers list becomes an empty list, so callers never see a null headers list;
 * headersRevstamp is passed through as is.
 */
internal fun RpcMediaPresetGroupHeaderList.toMediaPresetGroupHeaderList(): MediaPresetGroupHeaderList {
    return MediaPresetGroupHeaderList(
            headers = this.headers?.map(RpcMediaPresetGroupHeader::toMediaPresetGroupHeader)
                ?: emptyList(),
            headersRevstamp = this.headersRevstamp)
}

/**
 * Copies the group id and converts only the result code, for example SUCCESS on the RPC side
 * becomes SUCCESS in the library model.
 */
internal fun RpcMediaPresetGroupOperationResult.toMediaPresetGroupOperationResult(): MediaPresetGroupOperationResult {
    return MediaPresetGroupOperationResult(
            presetGroupId = this.presetGroupId,
            resultCode = this.resultCode.toMediaPresetGroupOperationResultCode())
}

/**
 * Both setOfProviderIds and presets fall back to an empty list when null, and each preset goes
 * through toMediaPreset, which also replaces its null string fields.
 */
internal fun RpcMediaPresetList.toMediaPresetList(): MediaPresetList {
    return MediaPresetList(
        setOfProviderIds = this.setOfProviderIds ?: emptyList(),
        presets = this.presets?.map(RpcMediaPreset::toMediaPreset)
            ?: emptyList(),
        presetListRevstamp = this.presetListRevstamp
    )
}

/**
 * A null providers list yields a provider list with no entries instead of null.
 */
internal fun RpcMediaPresetProviderList.toMediaPresetProviderList(): MediaPresetProviderList {
    return MediaPresetProviderList(
        providers = this.providers?.map(RpcMediaPresetProvider::toMediaPresetProvider)
            ?: emptyList()
    )
}

/**
 * The server field is the only nested value converted; id, name and imageKey are copied unchanged.
 */
internal fun RpcMediaPresetProvider.toMediaPresetProvider(): MediaPresetProvider {
    return MediaPresetProvider(
        id = this.id,
        name = this.name,
        imageKey = this.imageKey,
        server = this.server.toMediaPresetProviderServer()
    )
}

/**
 * Stations map through toMediaPresetProviderStation, and a null stations list becomes empty while
 * providerId is kept.
 */
internal fun RpcMediaPresetProviderStationList.toMediaPresetProviderStationList(): MediaPresetProviderStationList {
    return MediaPresetProviderStationList(
        providerId = this.providerId,
        stations = this.stations?.map(RpcMediaPresetProviderStation::toMediaPresetProviderStation) ?: emptyList()
    )
}

internal fun RpcMediaPresetProviderStation.toMediaPresetProviderStation(): MediaPresetProviderStation {
    return MediaPresetProviderStation(
        id = this.id,
        providerId = this.providerId,
        tunerValue = this.tunerValue,
        callLetters = this.callLetters,
        name = this.name,
        imageKey = this.imageKey
    )
}

/**
 * Fields pass through unchanged, so a preset that came from toMediaPreset keeps its empty strings:
 * an RPC providerId of null becomes an empty string there and returns here as an empty string, not
 * null.
 */
internal fun MediaPreset.toRpcMediaPreset(): RpcMediaPreset {
    return RpcMediaPreset(
        id = this.id,
        presetGroupId = this.presetGroupId,
        providerId = this.providerId,
        providerStationId = this.providerStationId,
        stationTunerValue = this.stationTunerValue,
        stationCallLetters = this.stationCallLetters,
        stationName = this.stationName,
        stationImageKey = this.stationImageKey
    )
}

/**
 * Each optional station field defaults to an empty string when null, while id and presetGroupId
 * are copied without a default.
 */
internal fun RpcMediaPreset.toMediaPreset(): MediaPreset {
    return MediaPreset(
        id = this.id,
        presetGroupId = this.presetGroupId,
        providerId = this.providerId ?: "",
        providerStationId = this.providerStationId ?: "",
        stationTunerValue = this.stationTunerValue ?: "",
        stationCallLetters = this.stationCallLetters ?: "",
        stationName = this.stationName ?: "",
        stationImageKey = this.stationImageKey ?: ""
    )
}
