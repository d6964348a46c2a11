/*
 * Fills one source row with a title, subtitle visibility, active marker, click callback and icon.
 * Without a key, the icon is the default drawable from iconId. With a key, the image loader
 * fetches the icon and uses that drawable as the fallback. Each load's Disposable joins the shared
 * CompositeDisposable, and the stored key skips reloading an unchanged image.
 */
package com.gardatix.phoenix.sourceselection.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.sourceselection.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class SourceViewHolder(
        private val view: View,
        private val pyngImageLoader: ImageQueryLoader,
        private val compositeDisposable: CompositeDisposable
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_source
    }

    private val titleSubtitle by lazy { view.findViewById<TitleSubtitleView>(R.id.source_titleSubtitle) }
    private val sourceIcon by lazy { view.findViewById<ImageView>(R.id.source_icon) }
    private val activeIcon by lazy { view.findViewById<ImageView>(R.id.source_activeIcon) }

    /**
     * Starts disposed, so a dispose or remove before any load has nothing live to cancel.
     */
    private var imageDisposable: Disposable = Disposables.disposed()
    /**
     * Null while the default icon is shown, so the next keyed bind always starts a load.
     */
    private var currentSourceImageKey: String? = null

    fun render(viewModel: SourceViewModel, onClickListener: (Int) -> Unit) = with(viewModel) {
        titleSubtitle.setTitle(name)
        titleSubtitle.showSubtitle(isProblematic)
        activeIcon.show(isActive)

        loadSourceImage(getSourceIcon(view.context, iconId), sourceIconKey)

        // Replaced on every bind, so a recycled row reports its current sourceId.
        view.setOnClickListener { onClickListener(sourceId) }
        Unit
    }

    private fun loadSourceImage(defaultSourceIcon: Drawable, sourceIconKey: String?) {
        if (sourceIconKey != null) {
            loadSourceExternalIcon(sourceIconKey, defaultSourceIcon)
        } else {
            imageDisposable.dispose()
            // Resetting the key matters: binding key a, then null, then a again would otherwise
            // skip the last load and leave the default icon showing.
            currentSourceImageKey = null
            sourceIcon.setImageDrawable(defaultSourceIcon)
        }
    }

    private fun loadSourceExternalIcon(sourceIconKey: String, defaultSourceIcon: Drawable) {
        // Skip reloading when the same image key is already being shown
        if (currentSourceImageKey?.equals(sourceIconKey) != true) {
            currentSourceImageKey = sourceIconKey

            // CompositeDisposable.remove also disposes the previous load, so its image cannot land
            // in this recycled row after the new load starts.
            compositeDisposable.remove(imageDisposable)
            imageDisposable = pyngImageLoader.loadWithKey(sourceIcon, sourceIconKey, defaultSourceIcon)
            compositeDisposable.add(imageDisposable)
        }
    }

}
