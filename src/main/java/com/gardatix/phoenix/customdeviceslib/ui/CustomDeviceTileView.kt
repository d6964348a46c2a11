/*
 * Shows one custom device as a tile, drawing it from a view state that an injected presenter
 * supplies and sending taps back to that presenter. The layout is inflated once at construction,
 * and initialiseView connects the tile click and the dots button to presenter actions. Each render
 * works out one interactive flag and applies it to the title, alert icon, dots and primary icon.
 * The device id reaches the presenter through a BehaviorProcessor: forCustomDeviceId feeds it and
 * customDeviceId exposes it.
 */
package com.gardatix.phoenix.customdeviceslib.ui

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.R as PhoenixR
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.coreui.base.AbstractBaseView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.customdeviceslib.R
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.util.renderSpinnerOrIcon
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.resources.CommonResources

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import org.koin.core.inject

class CustomDeviceTileView : AbstractBaseView<CustomDeviceTileViewState>, CustomDeviceTileContract.View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor. Inflating with attachToRoot true makes the layout's views
     * children of this tile, which is what lets the later findViewById calls on this view find
     * them.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_device_tile, this, true)
        setBackgroundResource(R.drawable.bg_white_rounded)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(getContext(), PhoenixR.animator.clickable_shadow)
    }

    /**
     * Resolved from Koin lazily on first access, so the init block above does not depend on it.
     */
    private val commonResources by inject<CommonResources>()
    /**
     * Keeps the latest id and replays it to each new subscriber. Until forCustomDeviceId is
     * called, subscribers receive nothing.
     */
    private val customDeviceIdPublisher = BehaviorProcessor.create<Int>()
    private val presenter by inject<CustomDeviceTileContract.Presenter>()

    /**
     * Hands the injected presenter to the base view in the generic presenter type it works with.
     */
    override fun getViewPresenter(): ViewPresenter<BaseView, CustomDeviceTileViewState> = presenter as ViewPresenter<BaseView, CustomDeviceTileViewState>

    override fun initialiseView() {
        setOnClickListener { presenter.activateTileAction() }
        findViewById<ImageButton>(R.id.customdevicetile_dots)
                .setOnClickListener { presenter.showCustomDevice() }
        findViewById<TitleSubtitleView>(R.id.customdevicetile_titleSubtitle)
                .setSubtitleTextCaps(true)
    }

    override fun render(viewState: CustomDeviceTileViewState) {
        val tileEnabled = viewState.isTileEnabled
        // Interactivity requires both flags. For example, enabled true with interactive false
        // makes the tile unclickable and the title disabled, while the subtitle stays gray.
        val tileInteractive = tileEnabled && viewState.isTileInteractive
        isClickable = tileInteractive


        // Title and subtitle
        findViewById<TitleSubtitleView>(R.id.customdevicetile_titleSubtitle).apply {
            setTitle(viewState.title)
            setTitleEnabled(tileInteractive)
            setPrioritizedSubtitle(viewState.status)
            // The subtitle colour depends only on isTileEnabled, so a disabled tile shows red
            // whatever isTileInteractive is.
            setSubtitleStyle(if (viewState.isTileEnabled) commonResources.textSubtitleGray() else commonResources.textSubtitleRed())
        }

        // Alert icon
        findViewById<ImageView>(R.id.customdevicetile_alertIcon).renderSpinnerOrIcon(
                findViewById<LottieAnimationView>(R.id.customdevicetile_secondarySpinner),
                viewState.secondaryIcon,
                tileInteractive,
                true
        )

        // Info dots
        findViewById<ImageButton>(R.id.customdevicetile_dots).apply {
            show(viewState.areDotsVisible)
            // This is the same condition as tileInteractive.
            enable(tileEnabled && viewState.isTileInteractive)
        }

        // Primary icon / alt icon text
        resolveIconVisibility(viewState.iconText,
                viewState.primaryIcon,
                viewState.isTileEnabled,
                viewState.isTileInteractive)
    }

    /**
     * Shows exactly one of the alternate text or the primary icon and hides the other. Non-blank
     * text wins, so text that is only spaces falls through to the icon branch.
     */
    private fun resolveIconVisibility(iconText: String,
                                      primaryIcon: CustomDeviceIcon,
                                      isTileEnabled: Boolean,
                                      isTileInteractive: Boolean) {

        if (iconText.isNotBlank()) {
            findViewById<TextView>(R.id.customdevicetile_altIconText).apply {
                text = iconText
                enable(isTileEnabled && isTileInteractive)
                show()
            }
            findViewById<ImageView>(R.id.customdevicetile_icon)
                    .hide()
        } else {
            findViewById<ImageView>(R.id.customdevicetile_icon)
                    .renderSpinnerOrIcon(findViewById<LottieAnimationView>(R.id.customdevicetile_primarySpinner),
                            primaryIcon,
                            isTileEnabled && isTileInteractive)
            findViewById<TextView>(R.id.customdevicetile_altIconText)
                    .hide()
        }
    }

    /**
     * Returns the processor itself, so subscribers see every id pushed through forCustomDeviceId.
     */
    override fun customDeviceId(): Flowable<Int> = customDeviceIdPublisher

    fun forCustomDeviceId(id: Int) {
        customDeviceIdPublisher.onNext(id)
    }
}
