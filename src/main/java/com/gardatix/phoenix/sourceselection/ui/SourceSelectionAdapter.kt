/*
 * Adapts a list of SourceViewModel items to SourceViewHolder rows, diffing each submitted list
 * with DiffUtilCallback and keying rows by sourceId. Every holder created gets the shared image
 * loader and the CompositeDisposable passed to setCompositeDisposable, so that setter must run
 * before the first holder is created.
 */
package com.gardatix.phoenix.sourceselection.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader

import io.reactivex.disposables.CompositeDisposable

class SourceSelectionAdapter(private val layoutInflater: LayoutInflater,
                             private val onSourceClickListener: (Int) -> Unit,
                             private val pyngImageLoader: ImageQueryLoader) :
    ListAdapter<SourceViewModel, SourceViewHolder>(DiffUtilCallback()) {

    init {
        // Stable ids come from getItemId, so sourceIds within one list should be distinct.
        setHasStableIds(true)
    }

    private lateinit var compositeDisposable: CompositeDisposable

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val view = layoutInflater.inflate(SourceViewHolder.LAYOUT, parent, false)
        return SourceViewHolder(view, pyngImageLoader, compositeDisposable)
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        holder.render(getItem(position), onSourceClickListener)
    }

    /**
     * The Int sourceId is widened to Long, so each id maps to one row id.
     */
    override fun getItemId(position: Int) = getItem(position).sourceId.toLong()

    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }
}
