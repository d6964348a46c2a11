/*
 * Adapter for the music services list, showing account rows and one add-more row type. ListAdapter
 * diffs each submitted list with DiffUtilCallback. getItemViewType maps each item kind to a
 * ViewType ordinal, and onCreateViewHolder builds the matching holder for that ordinal. All
 * account holders share one CompositeDisposable, which must be set through setCompositeDisposable
 * before the first account holder is created.
 */
package com.gardatix.phoenix.musicservices.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.musicservices.translations.MusicServicesTranslations

import io.reactivex.disposables.CompositeDisposable

internal class MusicServicesAdapter(
    private val layoutInflater: LayoutInflater,
    private val musicServicesListener: MusicServicesListener,
    private val pyngImageLoader: ImageQueryLoader,
    private val musicServicesTranslations: MusicServicesTranslations
) : ListAdapter<MusicServicesViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<MusicServicesViewModel>()) {

    init {
        // Stable ids come from getItemId, so item ids must be unique within a list for
        // RecyclerView to match rows across updates.
        setHasStableIds(true)
    }

    /**
     * Stays unset until setCompositeDisposable is called; creating an account holder before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.ACCOUNT.ordinal -> {
                MusicServicesViewHolder(
                    layoutInflater.inflate(MusicServicesViewHolder.LAYOUT, parent, false),
                    musicServicesListener,
                    pyngImageLoader,
                    compositeDisposable,
                    musicServicesTranslations
                )
            }

            ViewType.ADDMORE.ordinal -> {
                AddMoreViewHolder(layoutInflater.inflate(AddMoreViewHolder.LAYOUT, parent, false))
            }

            else -> throw IllegalArgumentException("$viewType is not supported")
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because getItemViewType gives AccountViewModel items the ACCOUNT type,
        // and onCreateViewHolder builds a MusicServicesViewHolder for that type; AddMore has
        // nothing to bind.
        when (item) {
            is MusicServicesViewModel.AccountViewModel -> (holder as MusicServicesViewHolder).render(item)
            MusicServicesViewModel.AddMore -> Unit
            else -> throw IllegalArgumentException("${getItem(position)} is not supported")
        }
    }

    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is MusicServicesViewModel.AccountViewModel -> ViewType.ACCOUNT.ordinal
        MusicServicesViewModel.AddMore -> ViewType.ADDMORE.ordinal
        else -> throw IllegalArgumentException("${getItem(position)} is not supported")
    }

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    /**
     * The fragment calls this with a fresh container each time its view is built, before the
     * adapter is attached.
     */
    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }

}
