/*
 * Shows a mixed list of pool items in a RecyclerView and picks a row kind from each item's class.
 * getItemViewType turns the item class into a ViewType ordinal. onCreateViewHolder then inflates
 * the matching layout and holder for that ordinal, and onBindViewHolder casts the holder back by
 * item class before calling render. The three when blocks must stay in step, or the cast fails at
 * bind time. The toggle, set point and segmented rows all receive the same listener for user
 * actions, and list updates go through ListAdapter with DiffUtilCallback.
 */
package com.gardatix.phoenix.pool.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.pool.translations.PoolTranslations
import com.gardatix.phoenix.pool.util.resources.PoolResources
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.disposables.CompositeDisposable

/**
 * Adapter for the pool list.
 */
class PoolAdapter(private val layoutInflater: LayoutInflater,
                  private val poolAdapterItemListener: PoolAdapterItemListener,
                  private val poolResources: PoolResources,
                  private val commonUiTranslations: CommonTranslations,
                  private val poolTranslations: PoolTranslations)
    : ListAdapter<PoolPartViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * Must be assigned before the first segmented slider row is created, because reading it
     * earlier throws UninitializedPropertyAccessException; only SegmentedSliderViewHolder receives
     * it.
     */
    lateinit var compositeDisposable: CompositeDisposable

    /**
     * Example: a ToggleViewModel at position 3 yields TOGGLE.ordinal from getItemViewType, so this
     * branch inflates ToggleViewHolder.LAYOUT against parent with attachToRoot false, leaving
     * RecyclerView to attach the view; any viewType outside the five handled ordinals throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            ViewType.HEADER.ordinal -> {
                val view = layoutInflater.inflate(HeaderViewHolder.LAYOUT, parent, false)
                HeaderViewHolder(view)
            }
            ViewType.SIMPLE_TEXT.ordinal -> {
                val view = layoutInflater.inflate(SimpleTextViewHolder.LAYOUT, parent, false)
                SimpleTextViewHolder(view, poolResources, poolTranslations)
            }
            ViewType.TOGGLE.ordinal -> {
                val view = layoutInflater.inflate(ToggleViewHolder.LAYOUT, parent, false)
                ToggleViewHolder(
                        view, poolResources, commonUiTranslations, poolAdapterItemListener)
            }
            ViewType.SET_POINT.ordinal -> {
                val view = layoutInflater.inflate(SetPointViewHolder.LAYOUT, parent, false)
                SetPointViewHolder(view, poolResources, poolAdapterItemListener)
            }
            ViewType.SEGMENTED.ordinal -> {
                val view = layoutInflater.inflate(SegmentedSliderViewHolder.LAYOUT, parent, false)
                SegmentedSliderViewHolder(
                        view, poolResources, poolAdapterItemListener, compositeDisposable)
            }
            else -> throw IllegalArgumentException("$viewType is not supported")
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having chosen the holder from this same item class;
        // an item of any other class throws IllegalArgumentException.
        when (val viewModel = getItem(position)) {
            is HeaderViewModel ->
                (holder as HeaderViewHolder).render(viewModel)

            is SimpleTextViewModel ->
                (holder as SimpleTextViewHolder).render(viewModel)

            is ToggleViewModel ->
                (holder as ToggleViewHolder).render(viewModel)

            is SetPointViewModel ->
                (holder as SetPointViewHolder).render(viewModel)

            is SegmentedSliderViewModel ->
                (holder as SegmentedSliderViewHolder).render(viewModel)

            else -> throw IllegalArgumentException("$viewModel is not supported")
        }
    }

    /**
     * Enum ordinals serve as view type ids, so reordering ViewType changes the ids but keeps them
     * consistent, since this method and onCreateViewHolder both read the ordinal; any other
     * PoolPartViewModel subclass throws here, before a holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HeaderViewModel -> ViewType.HEADER.ordinal
            is SimpleTextViewModel -> ViewType.SIMPLE_TEXT.ordinal
            is ToggleViewModel -> ViewType.TOGGLE.ordinal
            is SetPointViewModel -> ViewType.SET_POINT.ordinal
            is SegmentedSliderViewModel -> ViewType.SEGMENTED.ordinal
            else -> throw IllegalArgumentException("${getItem(position)} is not supported")
        }
    }
}
