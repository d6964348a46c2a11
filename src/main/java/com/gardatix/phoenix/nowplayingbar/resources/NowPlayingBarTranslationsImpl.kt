/*
 * Supplies the now playing bar's strings from Android resources, filling placeholders with
 * String.format in the current default locale.
 */
package com.gardatix.phoenix.nowplayingbar.resources

import android.content.res.Resources
import com.gardatix.phoenix.nowplayingbar.R
import java.util.Locale

class NowPlayingBarTranslationsImpl(
    private val resources: Resources
) : NowPlayingBarTranslations {
    /**
     * The pattern receives media info then location info; a pattern with more than two specifiers
     * makes String.format throw.
     */
    override fun nowPlayingBarInfo(mediaInfo: String, locationInfo: String): String {
        return String.format(
            Locale.getDefault(),
            resources.getString(R.string.nowplayingbar_info),
            mediaInfo,
            locationInfo
        )
    }

    override fun multipleMedia(): String =
        resources.getString(R.string.nowplayingbar_multiple_media)

    /**
     * Locale.getDefault() is read on each call, so the count's digits follow whatever locale is
     * current then.
     */
    override fun rooms(count: Int) =
        String.format(
            Locale.getDefault(),
            resources.getString(R.string.nowplayingbar_rooms),
            count
        )

    override fun volumeControlsNotAvailable() =
        resources.getString(R.string.nowplayingbar_volumeControlsNotAvailable)

    override fun turnMediaRoomOn(): String =
        resources.getString(R.string.nowplayingbar_mediaRoomTurnOn)

}
