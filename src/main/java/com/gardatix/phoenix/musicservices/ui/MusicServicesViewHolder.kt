/*
 * Binds one music service account row in a RecyclerView and reports taps to MusicServicesListener.
 * The row shows the provider name, an account-count subtitle and an edit icon when accounts exist,
 * and a source icon. The icon is loaded by key through ImageQueryLoader, or set from a drawable
 * resource when the key is null. Each load's Disposable is kept both in a field and in the shared
 * CompositeDisposable, so a recycled row can cancel its previous load.
 */
package com.gardatix.phoenix.musicservices.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.musicservices.R
import com.gardatix.phoenix.musicservices.translations.MusicServicesTranslations

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class MusicServicesViewHolder(
        private val view: View,
        internal val musicServicesListener: MusicServicesListener,
        private val pyngImageLoader: ImageQueryLoader,
        private val compositeDisposable: CompositeDisposable,
        private val musicServicesTranslations: MusicServicesTranslations
) :
        RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_music_services
    }

    private val titleSubtitle by lazy {
        view.findViewById<TitleSubtitleView>(R.id.music_services_titleSubtitle)
    }

    private val displaySourceIcon by lazy {
        view.findViewById<ImageView>(R.id.music_services_icon)
    }

    private val editIcon by lazy {
        view.findViewById<ImageView>(R.id.music_services_editIcon)
    }

    /**
     * Starts already disposed, so the first dispose or remove call does nothing.
     */
    private var imageDisposable: Disposable = Disposables.disposed()

    /**
     * Every view property and the click listener are reset here, because a recycled holder still
     * carries the previous row's state.
     */
    fun render(viewModel: MusicServicesViewModel.AccountViewModel) {
        titleSubtitle.title = viewModel.name

        // Zero accounts hides both the edit icon and the subtitle.
        if (viewModel.activeAccountCount > 0) {
            editIcon.show()
            titleSubtitle.showSubtitle()
            titleSubtitle.subtitle =
                    musicServicesTranslations.activeAccount(viewModel.activeAccountCount)
        } else {
            editIcon.hide()
            titleSubtitle.showSubtitle(false)
        }

        loadSourceImage(
                getSourceIcon(view.context, R.drawable.ic_spotify),
                viewModel.sourceIconKey
        )

        // The listener replaces any earlier one and captures this render's view model.
        view.setOnClickListener {
            when {
                viewModel.activeAccountCount > 0 -> {
                    musicServicesListener.showAddAccount(viewModel.providerId)
                }
                else -> musicServicesListener.showAddAccountZeroSignIn(
                        viewModel.providerId,
                        viewModel.mediaServiceProviderAuthenticationTypes
                )
            }
        }
    }

    private fun loadSourceImage(
            defaultSourceIcon: Drawable,
            sourceIconKey: String? = null
    ) {
        when {
            sourceIconKey != null -> loadSourceExternalIcon(sourceIconKey, defaultSourceIcon)
            else -> {
                // Cancels a load still pending from an earlier binding, so it cannot overwrite the
                // resource set next.
                imageDisposable.dispose()
                displaySourceIcon.setImageResource(R.drawable.ic_spotify)
            }
        }
    }

    private fun loadSourceExternalIcon(sourceIconKey: String, defaultSourceIcon: Drawable) {
        // CompositeDisposable.remove disposes the previous load. This keeps a late image from an
        // earlier binding from landing in this recycled row.
        compositeDisposable.remove(imageDisposable)
        val disposable = pyngImageLoader.loadWithKey(displaySourceIcon, sourceIconKey, defaultSourceIcon )
        // Added to the shared container so its owner can cancel every row's load at once.
        compositeDisposable.add(disposable)
        imageDisposable = disposable
    }
}
