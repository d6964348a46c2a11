/*
 * Declares the favorites view, and the presenter calls the fragment makes: channel selection by
 * preset id, group options and view-style change. It also holds shared timing and date-format
 * constants.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

interface MediaTvFavoritesContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, MediaTvFavoritesViewState> {

        fun mediaChannelSelected(presetId: Int)
        fun showGroupOptions()
        fun changeViewStyle(viewStyle: FavoritesViewStyle)

    }

    companion object {

        const val tvGuideRefreshTimerInMin: Long = 15
        const val programDurationDateFormat = "hh:mm a"
        private const val programStartEndDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        /**
         * The pattern quotes Z as literal text, so the UTC zone set here is what makes parsed
         * times UTC and not device-local.
         */
        private val dateFormat: SimpleDateFormat = SimpleDateFormat(programStartEndDateFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        fun fromISO8601UTC(dateStr: String): Date? {
            // One formatter is shared and SimpleDateFormat keeps mutable parse state, so each
            // parse locks on it. Malformed input makes parse throw ParseException.
            return synchronized(dateFormat) { dateFormat.parse(dateStr) }
        }
    }
}
