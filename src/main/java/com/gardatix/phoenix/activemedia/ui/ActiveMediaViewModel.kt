/*
 * Defines the row models for an active-media list as sealed subtypes of DiffUtilViewModel, each
 * passing an integer id to the base class. Most rows derive that id from mediaId.hashCode(), so
 * rows built for the same media get the same id. Being data classes, they compare by all
 * constructor fields, and each carries a BorderRenderType whose default depends on the row kind.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.activemedia.ui.ActiveMediaViewModel.BorderRenderType.MIDDLE
import com.gardatix.phoenix.activemedia.ui.ActiveMediaViewModel.BorderRenderType.SINGLE
import com.gardatix.phoenix.activemedia.ui.ActiveMediaViewModel.BorderRenderType.TOP
import com.gardatix.phoenix.activemedia.usecase.SourceInfo
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType

sealed class ActiveMediaViewModel(override val id: Int) : DiffUtilViewModel(id) {

    /**
     * Defaults to SINGLE, a row drawn on its own rather than inside a group.
     */
    data class SingleSource(val mediaId: MediaId, val title: String, val mediaSourceInfo: SourceInfo,
                                    val enableSourceSelection: Boolean, val dropDownRes: Int, val mediaType: MediaType,
                                    val showWarning: Boolean, val isConnectionLocal: Boolean, val borderRenderType: BorderRenderType = SINGLE) : ActiveMediaViewModel(mediaId.hashCode())

    /**
     * Holds separate audio and video source info and selection flags for one media in one row,
     * still keyed only by mediaId.
     */
    data class DoubleSource(val mediaId: MediaId, val title: String,
                                    val audioSourceInfo: SourceInfo, val enableAudioSourceSelection: Boolean,
                                    val dropDownRes: Int,
                                    val videoSourceInfo: SourceInfo, val enableVideoSourceSelection: Boolean,
                                    val isConnectionLocal: Boolean,
                                    val borderRenderType: BorderRenderType = SINGLE) : ActiveMediaViewModel(mediaId.hashCode())

    /**
     * Defaults to TOP, so it opens a bordered group; MultipleSource and AudioSource default to
     * MIDDLE, and no subtype defaults to BOTTOM.
     */
    data class HeaderViewModel(val mediaId: MediaId, val title: String, val mediaSourceInfo: SourceInfo, val mediaType: MediaType, val isConnectionLocal: Boolean, val borderRenderType: BorderRenderType = TOP, val isAudioBreakAway: Boolean = false) : ActiveMediaViewModel(mediaId.hashCode())

    data class MultipleSource(val mediaId: MediaId, val title: String, val mediaSourceInfo: SourceInfo,
                              val enableSourceSelection: Boolean, val dropDownRes: Int, val mediaType: MediaType, val isConnectionLocal: Boolean, val borderRenderType: BorderRenderType = MIDDLE,
                              val endpointId: Int, val endpointName: String, val isPlaying: Boolean, val currentSourceId: Int, val isAudioBreakAway: Boolean = false) : ActiveMediaViewModel(mediaId.hashCode())

    /**
     * The id adds mediaType.hashCode() to mediaId.hashCode(), with Int overflow wrapping; for
     * example, hashes 10 and 5 give id 15, unlike the id 10 that other rows get for the same
     * media.
     */
    data class AudioSource(val mediaId: MediaId, val title: String, val mediaSourceInfo: SourceInfo, val enableSourceSelection: Boolean, val dropDownRes: Int, val mediaType: MediaType, val isConnectionLocal: Boolean, val borderRenderType: BorderRenderType = MIDDLE) : ActiveMediaViewModel(mediaId.hashCode() + mediaType.hashCode())

    data class SingleVideoSource(val mediaId: MediaId, val title: String, val mediaSourceInfo: SourceInfo,
                                 val enableSourceSelection: Boolean, val dropDownRes: Int, val mediaType: MediaType,
                                 val showWarning: Boolean, val isConnectionLocal: Boolean, val endpointName: String = "",
                                 val endpointId: Int, val isPlaying: Boolean, val currentSourceId: Int, val borderRenderType: BorderRenderType = SINGLE) : ActiveMediaViewModel(mediaId.hashCode())

    /**
     * A singleton with the fixed id -1 and no media data.
     */
    object TurnOff: ActiveMediaViewModel(-1)

    /**
     * Tells a row where it sits in a bordered group: first, inside, last, or alone.
     */
    enum class BorderRenderType {
        TOP, MIDDLE, BOTTOM, SINGLE
    }

}
