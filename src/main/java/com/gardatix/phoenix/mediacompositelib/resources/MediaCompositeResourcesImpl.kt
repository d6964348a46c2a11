/*
 * Backs each text method with an Android string resource that is read again on every call. Each
 * icon method returns a fixed drawable id without touching Resources. Three methods fill format
 * strings: sourceOnText, sourceStatus and seekingSpeed. Only sourceOnText changes its argument
 * before formatting.
 */
package com.gardatix.phoenix.mediacompositelib.resources

import android.content.res.Resources

import com.gardatix.phoenix.mediacompositelib.R

import java.util.Locale

class MediaCompositeResourcesImpl(
        private val resources: Resources
) : MediaCompositeResources {

    override fun sourceProblematic(): String =
            resources.getString(R.string.mediacompositelib_sourceProblematic)

    override fun audioTitleText(): String =
            resources.getString(R.string.mediacompositelib_audioTitle)

    /**
     * Icon methods return a resource id rather than a Drawable, so the caller resolves it against
     * its own context.
     */
    override fun audioOnIcon(): Int =
            R.drawable.ic_audio_on

    override fun audioOffIcon(): Int =
            R.drawable.ic_audio_disabled_off

    override fun videoTitleText(): String =
            resources.getString(R.string.mediacompositelib_videoTitle)

    // The same default locale is used for formatting and for upper-casing the name
    override fun sourceOnText(sourceName: String): String =
            Locale.getDefault().let {
                // A name such as "den" is substituted as "DEN" into the format's placeholder.
                String.format(it, resources.getString(R.string.mediacompositelib_sourceOn), sourceName.toUpperCase(it))
            }

    override fun sourceOffText(): String =
            resources.getString(R.string.mediacompositelib_sourceOff)

    override fun videoOnIcon(): Int =
            R.drawable.ic_video_on

    override fun videoOffIcon(): Int =
            R.drawable.ic_video_off

    override fun rewindingIcon(): Int =
            R.drawable.ic_fast_rewind_white

    override fun forwardingIcon(): Int =
            R.drawable.ic_fast_forward_white

    override fun videoSourcesNotAllowed(): String =
            resources.getString(R.string.mediacompositelib_videSourcesNotAllowed)

    override fun sourceStatus(sourceName: String): String {
        val format = resources.getString(R.string.mediacompositelib_sourceStatus)
        // String.format without a Locale uses the default locale. Unlike sourceOnText, the name is
        // inserted unchanged.
        return String.format(format, sourceName)
    }

    override fun seekingSpeed(speed: Int): String {
        val format = resources.getString(R.string.mediacompositelib_forwardRewindSpeed)
        // speed is passed as an integer, so with a pattern such as "%dx" the value 2 becomes "2x".
        return String.format(format, speed)
    }

    override fun noNowPlayingInfo(): String =
            resources.getString(R.string.mediacompositelib_noNowPlayingInfo)

    /**
     * Reads a string from the commonui_ set instead of the mediacompositelib_ strings used by the
     * other methods.
     */
    override fun sourceOffline(): String =
            resources.getString(R.string.commonui_offline)
}
