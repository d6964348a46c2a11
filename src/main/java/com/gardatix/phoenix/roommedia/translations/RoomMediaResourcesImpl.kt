/*
 * Backs RoomMediaResources with Android Resources. Text methods read a string resource on each
 * call. Icon methods return drawable ids without touching resources.
 */
package com.gardatix.phoenix.roommedia.translations

import android.content.res.Resources

import com.gardatix.phoenix.roommedia.R

class RoomMediaResourcesImpl(private val resources: Resources) : RoomMediaResources{

    /**
     * The resource text is a format pattern, and String.format fills its specifiers with roomName
     * using the default locale. Both room methods share this behavior, but each reads its own
     * resource.
     */
    override fun roomAudio(roomName: String) = resources.getString(R.string.commonui_room_audio_format).format(roomName)
    override fun roomVideo(roomName: String) = resources.getString(R.string.roommedia_roomVideo).format(roomName)

    override fun warmingUp(): String = resources.getString(R.string.roommedia_warmingUp)
    override fun coolingDown(): String = resources.getString(R.string.roommedia_coolingDown)
    override fun limitedControl(): String = resources.getString(R.string.roommedia_limitedControl)
    override fun someRoomsAreOff(): String = resources.getString(R.string.roommedia_someRoomsAreOff)
    override fun noNowPlayingInfo(): String = resources.getString(R.string.roommedia_noNowPlayingInformation)

    /**
     * Returns the drawable's resource id, not a Drawable; callers load the image themselves.
     */
    override fun pauseButton(): Int = R.drawable.ic_pause_white

    override fun playButton(): Int = R.drawable.ic_play_white

    override fun playPauseButton(): Int = R.drawable.ic_play_pause_white

    override fun stopButton(): Int = R.drawable.ic_stop_white

    override fun nextTunerPreset(): Int = R.drawable.ic_next_preset_white

    override fun nextTrack(): Int = R.drawable.ic_next_track_white
}
