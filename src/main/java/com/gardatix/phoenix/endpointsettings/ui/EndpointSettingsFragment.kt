/*
 * Shows the settings screen for one media endpoint: a list of per-setting rows, a back button, and
 * a toolbar title that fades in once the content scrolls past a threshold. The companion factory
 * puts the media id and endpoint id into the arguments, and the lazily built presenter reads them
 * back when first used, so instances must come from that factory. Row actions go from the adapter
 * through an anonymous listener to the presenter. View states then flow back through render, which
 * refreshes the list and the title.
 */
package com.gardatix.phoenix.endpointsettings.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.endpointsettings.R
import com.gardatix.phoenix.extensions.fadeIn
import com.gardatix.phoenix.extensions.fadeOut
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Fade length passed to both fadeIn and fadeOut of the toolbar title.
 */
private const val TOOLBAR_TITLE_FADE_ANIMATION_DURATION = 100L
private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_ENDPOINT_ID = "key_endpoint_id"

class EndpointSettingsFragment : BaseFragment<EndpointSettingsViewState>(),
    EndpointSettingsContract.View {

    companion object {
        /**
         * Stores both ids under the keys the presenter lookup reads back; an instance built
         * without this has null arguments and fails at the arguments!! on first presenter access.
         */
        fun withMediaIdAndEndpointId(mediaId: NavigationMediaId, endpointId: Int): Fragment {
            val fragment = EndpointSettingsFragment()
            val bundle = Bundle().apply {
                putParcelable(KEY_MEDIA_ID, mediaId)
                putInt(KEY_ENDPOINT_ID, endpointId)
            }
            fragment.arguments = bundle
            return fragment
        }

        val LAYOUT_RESOURCE = R.layout.fragment_endpoint_settings
        const val TAG = "EndpointSettingsFragment"
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    /**
     * Records which fade was last started, so the title animates only when the scroll crosses the
     * threshold, not on every scroll event.
     */
    private var isToolbarTitleVisible = false

    /**
     * Resolved on the first scroll event and cached for the fragment's lifetime.
     */
    private val visibleThresholdY: Float by lazy {
        resources.getDimension(R.dimen.endpointsettings_titleVisibilityThreshold)
    }

    /**
     * Built on first access from the retained scope, with the two argument ids as construction
     * parameters.
     */
    internal val presenter: EndpointSettingsContract.Presenter by lazy {
        scopeRetainer.scope.get<EndpointSettingsContract.Presenter> {
            parametersOf(
                arguments!!.getParcelableOrThrow(KEY_MEDIA_ID),
                arguments!!.getIntOrThrow(KEY_ENDPOINT_ID)
            )
        }
    }

    /**
     * Each listener callback forwards one to one to the presenter: setValue goes to
     * setAudioSetting, adjust to adjustAudioSetting and reset to resetDefault.
     */
    private val endpointSettingsAdapter: EndpointSettingsAdapter by lazy {
        getKoin().rootScope.get<EndpointSettingsAdapter> {
            parametersOf(
                layoutInflater,
                object : EndpointSettingsListener {
                    override fun startInteraction(settingType: MediaEndpointSettingType) =
                        presenter.startInteraction(settingType)

                    override fun endInteraction(settingType: MediaEndpointSettingType) =
                        presenter.endInteraction(settingType)

                    override fun setValue(settingType: MediaEndpointSettingType, value: Int) =
                        presenter.setAudioSetting(settingType, value)

                    override fun adjust(
                        settingType: MediaEndpointSettingType,
                        adjustmentType: AdjustmentType
                    ) =
                        presenter.adjustAudioSetting(settingType, adjustmentType)

                    override fun reset(settingType: MediaEndpointSettingType) =
                        presenter.resetDefault(settingType)
                }
            )
        }
    }

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.endpointsettings_recyclerView).also {
            // The layout manager comes from the root scope, built with the recycler's own context.
            it.layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(it.context) }
            it.adapter = endpointSettingsAdapter
        }
        requireView().findViewById<ImageView>(R.id.endpointsettings_back).setOnClickListener {
            presenter.back()
        }
        requireView().findViewById<NestedScrollViewWithScrollState>(
            R.id.endpointsettings_scrollView
        ).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY < visibleThresholdY) {
                    if (isToolbarTitleVisible) {
                        isToolbarTitleVisible = false
                        requireView().findViewById<TextView>(R.id.endpointsettings_title)
                            .fadeOut(TOOLBAR_TITLE_FADE_ANIMATION_DURATION)
                    }
                } else {
                    if (!isToolbarTitleVisible) {
                        isToolbarTitleVisible = true
                        requireView().findViewById<TextView>(R.id.endpointsettings_title)
                            .fadeIn(TOOLBAR_TITLE_FADE_ANIMATION_DURATION)
                    }
                }
            }
        )
    }

    override fun render(viewState: EndpointSettingsViewState) {
        // The whole row list is replaced on each state, and the adapter decides how rows update.
        endpointSettingsAdapter.submitList(viewState.viewModels)
        requireView().findViewById<TextView>(R.id.endpointsettings_title).setText(viewState.title)
    }

    override fun getScopeName() = "Endpoint settings scope"
}
