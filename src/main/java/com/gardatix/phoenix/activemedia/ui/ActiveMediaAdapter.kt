/*
 * Shows a mixed list of active media rows, choosing one of seven holder kinds for each item.
 * getItemViewType maps each ActiveMediaViewModel subtype to a ViewType ordinal, onCreateViewHolder
 * turns that ordinal into a holder, and onBindViewHolder casts the holder back by the same
 * pairing, so the three branches must change together. The image-loading holders share the
 * compositeDisposable given to setCompositeDisposable and are cleared when recycled.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import io.reactivex.disposables.CompositeDisposable

/**
 * ListAdapter diffs submitted lists with DiffUtilCallback. The two ImageQueryLoader arguments
 * share a type, so the compiler would not catch them passed in swapped order.
 */
class ActiveMediaAdapter(private val layoutInflater: LayoutInflater,
                         private val activeMediaAdapterItemListener: ActiveMediaAdapterItemListener,
                         private val imageLoader: ImageLoader,
                         private val pyngImageLoader: ImageQueryLoader,
                         private val mediaImageLoader: ImageQueryLoader,
                         private val activeMediaResources: ActiveMediaResources) : ListAdapter<ActiveMediaViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * This stays uninitialized until setCompositeDisposable runs; creating a single, double,
     * multiple, audio or video holder before that throws UninitializedPropertyAccessException.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    init {
        // Stable ids let RecyclerView keep holders matched to items across updates, which requires
        // getItemId to be unique for each item in the list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Here viewType is whatever getItemViewType returned, a ViewType ordinal; every holder
        // that takes the disposable gets a reference to the same instance.
        return if (viewType == ViewType.SINGLE.ordinal) {
            val view = layoutInflater.inflate(SingleSourceViewHolder.LAYOUT, parent, false)
            SingleSourceViewHolder(view, imageLoader, compositeDisposable, pyngImageLoader, mediaImageLoader, activeMediaResources)
        } else if (viewType == ViewType.DOUBLE.ordinal) {
            val view = layoutInflater.inflate(DoubleSourceViewHolder.LAYOUT, parent, false)
            DoubleSourceViewHolder(view, imageLoader, compositeDisposable, pyngImageLoader, mediaImageLoader, activeMediaResources)
        } else if (viewType == ViewType.TURN_OFF.ordinal) {
            val view = layoutInflater.inflate(TurnOffViewHolder.LAYOUT, parent, false)
            TurnOffViewHolder(view)
        } else if (viewType == ViewType.HEADER.ordinal) {
            val view = layoutInflater.inflate(HeaderViewHolder.LAYOUT, parent, false)
            HeaderViewHolder(view, activeMediaResources)
        } else if (viewType == ViewType.MULTIPLE.ordinal) {
            val view = layoutInflater.inflate(MultipleSourceViewHolder.LAYOUT, parent, false)
            MultipleSourceViewHolder(view, imageLoader, compositeDisposable, pyngImageLoader, mediaImageLoader, activeMediaResources)
        } else if (viewType == ViewType.AUDIO.ordinal) {
            val view = layoutInflater.inflate(AudioSourceViewHolder.LAYOUT, parent, false)
            AudioSourceViewHolder(view, imageLoader, compositeDisposable, pyngImageLoader, mediaImageLoader, activeMediaResources)
        } else if (viewType == ViewType.VIDEO.ordinal) {
            val view = layoutInflater.inflate(SingleVideoSourceViewHolder.LAYOUT, parent, false)
            SingleVideoSourceViewHolder(view, imageLoader, compositeDisposable, pyngImageLoader, mediaImageLoader, activeMediaResources)
        } else {
            // This is reached only for an ordinal with no branch, such as a new ViewType added
            // without a holder.
            throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = getItem(position)

        // Each cast relies on getItemViewType having sent this position to the matching holder,
        // e.g. a DoubleSource item is only ever bound to a DoubleSourceViewHolder; a mismatch
        // throws ClassCastException.
        when (viewModel) {
            is ActiveMediaViewModel.SingleSource -> (holder as SingleSourceViewHolder).render(viewModel, activeMediaAdapterItemListener)
            is ActiveMediaViewModel.DoubleSource -> (holder as DoubleSourceViewHolder).render(viewModel, activeMediaAdapterItemListener)
            is ActiveMediaViewModel.TurnOff -> (holder as TurnOffViewHolder).render(activeMediaAdapterItemListener)
            is ActiveMediaViewModel.HeaderViewModel -> (holder as HeaderViewHolder).render(viewModel, activeMediaAdapterItemListener)
            is ActiveMediaViewModel.MultipleSource -> (holder as MultipleSourceViewHolder).render(viewModel, activeMediaAdapterItemListener)
            is ActiveMediaViewModel.AudioSource -> (holder as AudioSourceViewHolder).render(viewModel, activeMediaAdapterItemListener)
            is ActiveMediaViewModel.SingleVideoSource -> (holder as SingleVideoSourceViewHolder).render(viewModel, activeMediaAdapterItemListener)
            else -> throw IllegalArgumentException("$viewModel is not supported")
        }
    }

    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is ActiveMediaViewModel.SingleSource -> ViewType.SINGLE.ordinal
                is ActiveMediaViewModel.DoubleSource -> ViewType.DOUBLE.ordinal
                // Written without is, so this compares the item for equality with the TurnOff
                // value instead of checking its type.
                ActiveMediaViewModel.TurnOff -> ViewType.TURN_OFF.ordinal
                is ActiveMediaViewModel.HeaderViewModel -> ViewType.HEADER.ordinal
                is ActiveMediaViewModel.MultipleSource -> ViewType.MULTIPLE.ordinal
                is ActiveMediaViewModel.AudioSource -> ViewType.AUDIO.ordinal
                is ActiveMediaViewModel.SingleVideoSource -> ViewType.VIDEO.ordinal
                else -> throw IllegalArgumentException("${getItem(position)} is not supported")
    }

    /**
     * The item's id is converted to Long; two items with the same id would break the stable ids
     * enabled in init.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Only holders built with the image loaders and the disposable are cleared; TurnOff and
        // header holders have no clear step here.
        when (holder) {
            is SingleSourceViewHolder -> holder.clear()
            is DoubleSourceViewHolder -> holder.clear()
            is MultipleSourceViewHolder -> holder.clear()
            is AudioSourceViewHolder -> holder.clear()
            is SingleVideoSourceViewHolder -> holder.clear()
        }
    }

    /**
     * Call this before the first rows are created; each holder keeps the instance it was built
     * with, so a later call reaches only holders created afterward.
     */
    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }
}
