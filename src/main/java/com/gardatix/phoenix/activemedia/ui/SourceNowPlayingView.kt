/*
 * Shows a media source's now-playing panel: an offline label, a divider, a title and subtitle, and
 * an icon taken from a remote image id, an image URL, a source icon key or a channel number.
 * render drives the panel; for each now-playing type it picks one image path, then stores
 * lastViewState and sets isInView so a later audio render with the same image inputs skips
 * reloading. Keyed loads share currentIconKey and imageDisposable, whose disposable is added to
 * the caller's CompositeDisposable. disposeExternalSource resets that state and clears the URL
 * loader's request before another path draws the icon. A failed URL load falls back to the source
 * icon, and the public clear forces the next render to reload.
 */
package com.gardatix.phoenix.activemedia.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.LoadStatusListener
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.usecase.SourceNowPlaying.AudioSourceNowPlaying
import com.gardatix.phoenix.activemedia.usecase.SourceNowPlaying.VideoSourceNowPlaying
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.koin.core.KoinComponent

class SourceNowPlayingView : ConstraintLayout, KoinComponent {
    constructor(context: Context) : super(context) {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // view, so the findViewById calls below resolve against them; each constructor repeats
        // this.
        LayoutInflater.from(getContext()).inflate(R.layout.view_source_now_playing, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_source_now_playing, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_source_now_playing, this, true)
    }

    /**
     * Set only when render takes the now-playing branch; null means nothing has been shown, so
     * both change checks report a change.
     */
    private var lastViewState: SourceNowPlayingViewState? = null
    /**
     * Becomes true at the end of a now-playing render and false in clear; the change checks
     * require it, so after clear the same inputs load the image again.
     */
    private var isInView = false

    /**
     * Lazy so the lookups run after inflation; these are the views that showNowPlayingViews
     * toggles together.
     */
    private val nowPlayingGroup: List<View> by lazy {
        listOf<View>(
                findViewById<View>(R.id.activemedia_nowPlayingIconBg),
                findViewById<View>(R.id.activemedia_channelNumber),
                findViewById<View>(R.id.activemedia_nowPlayingIcon),
                findViewById<View>(R.id.activemedia_titleSubtitle)
        )
    }

    /**
     * Key of the keyed image load now running; loadSourceExternalIcon and loadPyngMediaImage skip
     * starting a load when it already matches.
     */
    private var currentIconKey: String? = null
    /**
     * Starts as an already disposed instance, so dispose and remove are harmless before the first
     * keyed load.
     */
    private var imageDisposable: Disposable = Disposables.disposed()

    /**
     * Taken from the Koin root scope and used only to clear the icon view in
     * disposeExternalSource; URL loads use the loader carried by the view state.
     */
    private val imageLoader by lazy {
        getKoin().rootScope.get<ImageLoader>()
    }

    fun render(viewState: SourceNowPlayingViewState) {
        // Counts as now playing only if at least one line is non-blank; a null nowPlaying makes
        // the let yield null, and null == true is false.
        val hasNowPlaying = viewState.sourceInfo.nowPlaying?.let {
            !(it.line1.isBlank() && it.line2.isBlank())
        } == true

        findViewById<TextView>(R.id.activemedia_offline).show(viewState.sourceInfo.isOffline)
        findViewById<View>(R.id.activemedia_topDivider).show(
                viewState.sourceInfo.isOffline || hasNowPlaying
        )

        when {
            // When offline or nothing is playing, the group is hidden and lastViewState and
            // isInView stay as they were.
            viewState.sourceInfo.isOffline || !hasNowPlaying -> showNowPlayingViews(false)
            else -> {
                showNowPlayingViews(true)
                viewState.sourceInfo.nowPlaying?.let { nowPlaying ->
                    findViewById<TitleSubtitleView>(R.id.activemedia_titleSubtitle).apply {
                        setTitle(nowPlaying.line1)
                        setSubtitle(nowPlaying.line2)
                    }

                    val sourceIcon = getSourceIcon(context, viewState.sourceInfo.iconId)

                    when (nowPlaying) {
                        is AudioSourceNowPlaying -> {
                            findViewById<View>(R.id.activemedia_nowPlayingIconBg).hide()
                            findViewById<TextView>(R.id.activemedia_channelNumber).hide()
                            when {
                                // A non-zero remote image id is used only when the connection is
                                // not local; a local connection, or an id of 0, goes to the URL or
                                // source icon path.
                                nowPlaying.remoteImageId != 0 && !(viewState.isConnectionLocal) -> {
                                    // Reloads only when the remote id, the connection locality or
                                    // isInView differs from the last render.
                                    if (remoteImageStateHasChanged(viewState)) {
                                        loadPyngMediaImage(
                                                viewState.mediaImageLoader,
                                                nowPlaying.remoteImageId.toString(),
                                                sourceIcon,
                                                viewState.compositeDisposable
                                        )
                                    }
                                }
                                else -> {
                                    // Also compares imageUrl, imageKey and iconKey, so an audio
                                    // render with all of these unchanged while isInView is true
                                    // leaves the icon alone.
                                    if (localImageStateHasChanged(viewState)) {
                                        when {
                                            !nowPlaying.imageUrl.isNullOrBlank() -> {
                                                loadImageUrl(
                                                        viewState.imageLoader,
                                                        nowPlaying.imageUrl,
                                                        viewState.pyngImageLoader,
                                                        sourceIcon,
                                                        viewState.compositeDisposable,
                                                        nowPlaying.iconKey,
                                                        nowPlaying.imageKey
                                                )
                                            }
                                            else -> {
                                                loadSourceImage(
                                                        viewState.pyngImageLoader,
                                                        sourceIcon,
                                                        nowPlaying.iconKey,
                                                        viewState.compositeDisposable
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        is VideoSourceNowPlaying -> {
                            // Re-evaluates the group shown just above: with neither a logo URL nor
                            // a channel number, a video source hides the icon, number and titles.
                            showNowPlayingViews(nowPlaying.channelLogoUrl != null || nowPlaying.channelNumber != null)
                            findViewById<View>(R.id.activemedia_nowPlayingIconBg).show()

                            when {
                                !nowPlaying.channelLogoUrl.isNullOrBlank() -> {
                                    findViewById<TextView>(R.id.activemedia_channelNumber).hide()
                                    // No change check here, so every video render with a logo URL
                                    // restarts the load; the cache key falls back to the logo URL.
                                    loadImageUrl(
                                            viewState.imageLoader,
                                            nowPlaying.channelLogoUrl,
                                            viewState.pyngImageLoader,
                                            sourceIcon,
                                            viewState.compositeDisposable,
                                            nowPlaying.iconKey
                                    )
                                }
                                nowPlaying.channelNumber != null -> {
                                    disposeExternalSource()
                                    // Resource id 0 clears the icon so the channel number text
                                    // stands alone.
                                    findViewById<ImageView>(R.id.activemedia_nowPlayingIcon).setImageResource(0)
                                    findViewById<TextView>(R.id.activemedia_channelNumber).text =
                                            nowPlaying.channelNumber
                                    findViewById<TextView>(R.id.activemedia_channelNumber).show()
                                }
                            }
                        }
                    }
                }

                // Set after the image step, so the isInView reset done by clear inside
                // disposeExternalSource does not last past this render.
                lastViewState = viewState
                isInView = true
            }
        }
    }

    private fun localImageStateHasChanged(newViewState: SourceNowPlayingViewState): Boolean {
        return lastViewState?.let {
            val lastNowPlaying = it.sourceInfo.nowPlaying
            val newNowPlaying = newViewState.sourceInfo.nowPlaying

            // Returns false, meaning no reload, only when both states are audio, all five image
            // inputs match and the view is still marked as shown.
            return !(
                    lastNowPlaying is AudioSourceNowPlaying && newNowPlaying is AudioSourceNowPlaying
                            && (lastViewState?.let { last ->
                        lastNowPlaying.remoteImageId == newNowPlaying.remoteImageId
                                && last.isConnectionLocal == newViewState.isConnectionLocal
                                && lastNowPlaying.imageUrl == newNowPlaying.imageUrl
                                && lastNowPlaying.imageKey == newNowPlaying.imageKey
                                && lastNowPlaying.iconKey == newNowPlaying.iconKey
                                && isInView
                    } ?: false)
                    )
        } ?: true
    }

    private fun remoteImageStateHasChanged(newViewState: SourceNowPlayingViewState): Boolean {
        return lastViewState?.let {
            val lastNowPlaying = it.sourceInfo.nowPlaying
            val newNowPlaying = newViewState.sourceInfo.nowPlaying
            return !(lastNowPlaying is AudioSourceNowPlaying && newNowPlaying is AudioSourceNowPlaying
                    && lastNowPlaying.remoteImageId == newNowPlaying.remoteImageId
                    && it.isConnectionLocal == newViewState.isConnectionLocal
                    && isInView
                    )
        } ?: true
    }

    private fun loadImageUrl(
            imageLoader: ImageLoader,
            url: String?,
            pyngImageLoader: ImageQueryLoader,
            sourceIcon: Drawable,
            compositeDisposable: CompositeDisposable,
            iconKey: String?,
            imageKey: String? = url
    ) {
        // Stops any keyed load first so a late keyed result cannot overwrite the URL image.
        disposeExternalSource()
        imageLoader.loadWithRoundedCorners(
                findViewById(R.id.activemedia_nowPlayingIcon),
                url.orEmpty(),
                R.dimen.activemedia_imageRadius,
                getLoadStatusListener(pyngImageLoader, sourceIcon, iconKey, compositeDisposable),
                cacheKey = imageKey ?: url.orEmpty()
        )
    }

    private fun loadPyngMediaImage(
            imageQueryLoader: ImageQueryLoader,
            remoteKey: String,
            sourceIcon: Drawable,
            compositeDisposable: CompositeDisposable
    ) {
        // This also sets currentIconKey to null before the comparison below.
        disposeExternalSource()
        if (currentIconKey != remoteKey) {
            currentIconKey = remoteKey
            // Removing from the composite also disposes the old load, so only one keyed load per
            // view stays registered.
            compositeDisposable.remove(imageDisposable)
            imageDisposable = imageQueryLoader.loadWithKey(findViewById(R.id.activemedia_nowPlayingIcon), remoteKey, sourceIcon)
            compositeDisposable.add(imageDisposable)
        }
    }

    private fun disposeExternalSource() {
        // Resets all three pieces of image state, so the next keyed load starts even if its key
        // repeats.
        currentIconKey = null
        imageDisposable.dispose()
        clear(imageLoader)
    }

    private fun getLoadStatusListener(
            pyngImageLoader: ImageQueryLoader,
            defaultSourceIcon: Drawable,
            iconKey: String?,
            compositeDisposable: CompositeDisposable
    ): LoadStatusListener =
            object : LoadStatusListener() {
                override fun onSuccess() {
                }

                // Falls back to the source icon when the image url cannot be loaded
                override fun onFailure() {
                    // Forces the plain source icon: the keyed path is skipped and nothing is
                    // disposed, so the failed URL request is not cleared here.
                    loadSourceImage(pyngImageLoader, defaultSourceIcon, iconKey, compositeDisposable, true)
                }
            }

    private fun loadSourceImage(
            pyngImageLoader: ImageQueryLoader,
            defaultSourceIcon: Drawable,
            iconKey: String?,
            compositeDisposable: CompositeDisposable,
            forceLocal: Boolean = false
    ) {
        // With no icon key, any earlier load is stopped before the default drawable is set; a
        // forced fallback keeps existing state.
        if (iconKey == null && !forceLocal) disposeExternalSource()
        // Either no key or a forced fallback shows the bundled source icon, and only a non-null
        // key without forcing starts a keyed load.
        if (iconKey == null || forceLocal)
            findViewById<ImageView>(R.id.activemedia_nowPlayingIcon).setImageDrawable(defaultSourceIcon)
        else
            loadSourceExternalIcon(iconKey, defaultSourceIcon, pyngImageLoader, compositeDisposable)
    }

    private fun loadSourceExternalIcon(
            iconKey: String,
            defaultSourceIcon: Drawable,
            pyngImageLoader: ImageQueryLoader,
            compositeDisposable: CompositeDisposable
    ) {
        // A repeat of the running key, such as iconKey "a" twice without an intervening dispose,
        // keeps the current load instead of restarting it.
        if (currentIconKey != iconKey) {
            currentIconKey = iconKey
            compositeDisposable.remove(imageDisposable)
            imageDisposable =
                    pyngImageLoader.loadWithKey(findViewById(R.id.activemedia_nowPlayingIcon), iconKey, defaultSourceIcon)
            compositeDisposable.add(imageDisposable)
        }
    }

    /**
     * Clears only the URL loader's request on the icon view; the keyed disposable is left to
     * disposeExternalSource or the caller's composite.
     */
    fun clear(imageLoader: ImageLoader) {
        val iconImageView = findViewById<ImageView>(R.id.activemedia_nowPlayingIcon)
        imageLoader.clear(iconImageView)
        currentIconKey = null
        isInView = false
    }

    private fun showNowPlayingViews(visible: Boolean) {
        // The show extension takes the flag, so one call both shows and hides the four views
        // together.
        nowPlayingGroup.forEach { it.show(visible) }
    }
}
