/*
 * Binds a SegmentedSliderViewModel to a row with a title, an optional subtitle, a segmented slider
 * and a divider, and relays slider changes to a PoolAdapterItemListener. The slider's values get
 * one subscription at construction, held in the caller's CompositeDisposable. Each render copies
 * ids and scaling values into fields that the subscription reads on every emission.
 */
package com.gardatix.phoenix.pool.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.SegmentedSliderView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.pool.util.resources.PoolResources

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class SegmentedSliderViewHolder(
    private val view: View,
    private val poolResources: PoolResources,
    private val poolAdapterItemListener: PoolAdapterItemListener,
    compositeDisposable: CompositeDisposable
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_segmentedslider_layout
    }

    private val title: TextView by lazy { view.findViewById(R.id.pool_segmentedSliderTitle) as TextView }
    private val subtitle: TextView by lazy { view.findViewById(R.id.pool_segmentedSliderSubtitle) as TextView }
    private val slider: SegmentedSliderView by lazy { view.findViewById(R.id.pool_segmentedSliderView) as SegmentedSliderView }
    private val horizontalDivider: View by lazy { view.findViewById(R.id.pool_segmentHorizontalDivider) as View }

    /**
     * Starts as an already-disposed placeholder, so the non-null field has a value until init
     * assigns the real subscription.
     */
    private var sliderDisposable: Disposable = Disposables.disposed().also {
        compositeDisposable.remove(it)
    }
    /**
     * These defaults go to the listener if the slider emits before the first render.
     */
    private var interactionId = -1
    private var poolPartId = ""
    private var devicePropertyKey = ""
    private var minValue = 0
    private var stepSize = 0

    init {
        // The fields are read when a value arrives, not captured here, so after a rebind values
        // are reported for the newly bound part.
        sliderDisposable = slider.sliderFlowable
                .subscribe({
                    poolAdapterItemListener.onSliderValueChanged(interactionId, poolPartId, devicePropertyKey, it, minValue, stepSize)
                }).also {
                    compositeDisposable.add(it)
                }
    }

    fun render(viewModel: SegmentedSliderViewModel) {

        view.setBackgroundResource(viewModel.borderRenderType.getViewBackground())
        view.addBottomMargin(viewModel.borderRenderType, poolResources)

        horizontalDivider.show(viewModel.borderRenderType.shouldShowHorizontalBottomDivider())

        // Inside with, bare names resolve to the view model, so the holder's own fields need the
        // this@ qualifier.
        with(viewModel) {

            interactionId = id
            this@SegmentedSliderViewHolder.poolPartId = poolPartId
            this@SegmentedSliderViewHolder.devicePropertyKey = devicePropertyKey
            this@SegmentedSliderViewHolder.minValue = minValue
            this@SegmentedSliderViewHolder.stepSize = stepSize

            this@SegmentedSliderViewHolder.title.text = this.title
            view.contentDescription = this.title
            // A null or blank status leaves the old subtitle text in place, and the subtitle is
            // hidden below instead.
            status?.let { if (it.isNotBlank()) {
                    subtitle.text = viewModel.status
                }
            }

            subtitle.show(!status.isNullOrBlank())
            slider.setIndicatorTexts(sliderValues)

            // The listener is replaced on every render, and the lambda reads interactionId when it
            // is called.
            slider.setInteractionListener {

                poolAdapterItemListener.onSliderInteractionEvent(PoolSliderInteraction( it, interactionId))
            }

            // A null value skips the animation and leaves the slider where it was.
            currentSliderValue?.let {
                slider.animateSliderValue(it)
            }
        }

    }
}
