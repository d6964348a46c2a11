package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeaderList

import io.reactivex.functions.Function

import kotlin.Unit

object PresetGroupHeadersEmptyMapper : Function<Unit, MediaPresetGroupHeaderList> {
    /**
     * The input is ignored, and every Unit maps to the shared EMPTY list.
     */
    override fun apply(it: Unit) = MediaPresetGroupHeaderList.EMPTY
}
