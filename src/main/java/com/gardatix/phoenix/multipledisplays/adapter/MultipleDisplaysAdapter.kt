/*
 * Feeds MultipleDisplaysViewModel rows to a RecyclerView through ListAdapter diffing and builds
 * one MultipleDisplaysListViewHolder per row, sharing one loader, one listener and one set of
 * resources. It also lets drag reordering swap rows in place. setCompositeDisposable must be
 * called before the first view holder is created. submitList keeps a reference to the last list so
 * that swapItem can reorder it.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaysViewModel
import com.gardatix.phoenix.multipledisplays.util.MultipleDisplaysEditResources
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections

class MultipleDisplaysAdapter(
        private val layoutInflater: LayoutInflater,
        private val pyngImageLoader: ImageQueryLoader,
        private val multipleDisplaysEditResources: MultipleDisplaysEditResources,
        private val multipleDisplaysItemListener: MultipleDisplaysItemListener,
        private val commonTranslations: CommonTranslations,
        private val commonResources: CommonResources
) : ListAdapter<MultipleDisplaysViewModel, MultipleDisplaysListViewHolder>(DiffUtilCallback()), ItemReorderHelper {

    /**
     * This is late-initialised, so onCreateViewHolder throws if setCompositeDisposable has not run
     * yet. Each holder keeps the instance it got at creation, so setting a new one later does not
     * reach existing holders.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private var currentViewModelList: List<MultipleDisplaysViewModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleDisplaysListViewHolder {
        return MultipleDisplaysListViewHolder(
                layoutInflater.inflate(MultipleDisplaysListViewHolder.LAYOUT_MULTIPLE_DISPLAYS, parent, false),
                pyngImageLoader,
                compositeDisposable,
                multipleDisplaysEditResources,
                multipleDisplaysItemListener,
                commonTranslations,
                commonResources
        )
    }

    override fun onBindViewHolder(holder: MultipleDisplaysListViewHolder, position: Int) {
        val viewModel = getItem(position)
        holder.render(viewModel)
    }

    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }

    /**
     * Keeps the same list reference that was handed to the diff, so swapItem edits what was
     * submitted. Passing null clears both.
     */
    override fun submitList(list: List<MultipleDisplaysViewModel>?) {
        super.submitList(list)
        currentViewModelList = list
    }

    /**
     * Swaps the two entries in the stored list and tells RecyclerView the row moved. For example,
     * swapItem(1, 2) on [A, B, C] leaves [A, C, B]. If no list has been submitted, only the move
     * is reported.
     */
    override fun swapItem(fromPosition: Int, toPosition: Int) {
        currentViewModelList?.let {
            Collections.swap(it, fromPosition, toPosition)
        }
        notifyItemMoved(fromPosition, toPosition)
    }
}
