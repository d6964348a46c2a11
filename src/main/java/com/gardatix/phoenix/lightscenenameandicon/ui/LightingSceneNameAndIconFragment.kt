/*
 * Lets the user rename a lighting scene and pick its icon, starting from the LightSceneNameAndIcon
 * stored in the fragment arguments. The presenter and the icons adapter are both built lazily from
 * that argument, so the fragment must come from newInstance before either is used. Typed names and
 * icon taps go to the presenter, which answers through render to redraw the tile and the icon
 * grid.
 */
package com.gardatix.phoenix.lightscenenameandicon.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.SceneTileViewEditable
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.lightscenenameandicon.R
import com.gardatix.phoenix.lightscenenameandicon.model.LightingSceneIconViewModel
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class LightingSceneNameAndIconFragment : BaseFragment<LightingSceneNameAndIconViewState>(),
        LightingSceneNameAndIconContract.View {

    /**
     * Resolved from the retained scope on first use, and arguments!! throws if the fragment was
     * not built by newInstance.
     */
    private val presenter: LightingSceneNameAndIconContract.Presenter by lazy {
        scopeRetainer.scope.get<LightingSceneNameAndIconContract.Presenter> {
            parametersOf(
                    arguments!!.getParcelableOrThrow<LightSceneNameAndIcon>(
                            KEY_CURRENT_SCENE_NAME_AND_ICON
                    )
            )
        }
    }

    /**
     * Receives onIconClick as its callback, so taps on grid items come back into this fragment.
     */
    private val lightingIconsAdapter: LightingIconsAdapter by lazy {
        getKoin().rootScope.get<LightingIconsAdapter> {
            parametersOf(
                    layoutInflater,
                    arguments!!.getParcelableOrThrow<LightSceneNameAndIcon>(
                            KEY_CURRENT_SCENE_NAME_AND_ICON
                    ),
                    this::onIconClick
            )
        }
    }

    /**
     * Bound to the main looper so the delayed keyboard request runs on the UI thread.
     */
    private val keyboardHandler: Handler = Handler(Looper.getMainLooper())

    // Rejects inserted text that contains any of the invalid scene name characters
    private val sceneNameFilter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        if (source?.subSequence(start, end)?.any { it in SCENE_NAME_INVALID_CHARS } == true) "" else null
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): LightingSceneNameAndIconContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initIconsRecyclerView()
        // Returning false leaves the touch unconsumed, so the view still scrolls while the
        // keyboard is dismissed.
        requireView().findViewById<NestedScrollViewWithScrollState>(R.id.lightSceneNameAndIcon_scrollView).setOnTouchListener { v, _ ->
            if (v !is EditText) {
                view.hideKeyboard()
            }
            false
        }
        requireView().findViewById<ImageView>(R.id.lightSceneNameAndIcon_backButton).setOnClickListener {
            view.hideKeyboard()
            presenter.back()
        }

        val sceneTileEditable = requireView().findViewById<SceneTileViewEditable>(R.id.lightSceneNameAndIcon_sceneTile)

        // Opens the keyboard on the tile 400 ms after the view is set up instead of immediately.
        keyboardHandler.postDelayed({ sceneTileEditable.showKeyboard() }, KEYBOARD_DELAY)

        // sceneNameFilter returns an empty string to drop an entire insertion, so pasting a;b
        // inserts nothing, or returns null to keep it.
        sceneTileEditable.addInputFilter(sceneNameFilter)
        sceneTileEditable.addInputFilter(InputFilter.LengthFilter(SCENE_NAME_MAX_LENGTH))
        sceneTileEditable.setTextListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty name, so the presenter always gets a
                // non-null string.
                presenter.onNameOrIconChanged(sceneName = s?.toString() ?: "")
            }
        })
        sceneTileEditable.setOnClickListener { sceneTileEditable.showKeyboard() }
    }

    /**
     * requireView throws when no view exists, so render only works while the view is alive.
     */
    override fun render(viewState: LightingSceneNameAndIconViewState) {
        requireView().findViewById<SceneTileViewEditable>(R.id.lightSceneNameAndIcon_sceneTile).apply {
            setTitle(viewState.sceneName)
            setIcon(viewState.sceneIcon.iconId)
        }
        lightingIconsAdapter.submitList(viewState.iconsList)
    }

    internal fun onIconClick(iconViewModel: LightingSceneIconViewModel) {
        view?.hideKeyboard()
        // The tile shows the chosen icon at once, without waiting for the next render.
        requireView().findViewById<SceneTileViewEditable>(R.id.lightSceneNameAndIcon_sceneTile).setIcon(iconViewModel.sceneIcon.iconId)
        presenter.onNameOrIconChanged(sceneIcon = iconViewModel.sceneIcon)
    }

    private fun initIconsRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.lightSceneNameAndIcon_iconsRecyclerView)
        recyclerView.layoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> {
            // Passes the column count as a resource id, not as a resolved number.
            parametersOf(recyclerView.context!!, R.integer.sceneNameAndIcon_iconsGridColumn_count)
        }
        recyclerView.addItemDecoration(getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> {
            parametersOf(recyclerView.context!!)
        })
        recyclerView.adapter = lightingIconsAdapter
    }

    override fun onPause() {
        // The safe call makes this do nothing when the view is already gone.
        view?.hideKeyboard()
        super.onPause()
    }

    companion object {

        const val TAG = "LightingSceneNameAndIconFragment"

        @LayoutRes
        val LAYOUT_RESOURCE: Int = R.layout.fragment_lighting_scene_name_and_icon

        const val KEY_CURRENT_SCENE_NAME_AND_ICON = "key_current_scene_name_and_icon"

        /**
         * newInstance is the only place that sets the arguments that the presenter and adapter
         * later read.
         */
        fun newInstance(currentSceneNameAndIcon: LightSceneNameAndIcon): Fragment {
            return LightingSceneNameAndIconFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                            KEY_CURRENT_SCENE_NAME_AND_ICON,
                            currentSceneNameAndIcon
                    )
                }
            }
        }
    }

    override fun getScopeName(): String = "Light scene name and icon view scope"
}

private const val SCENE_NAME_INVALID_CHARS = "{}\"<>;:|^,"

/**
 * The length filter counts chars, so a name holds at most 32 of them.
 */
private const val SCENE_NAME_MAX_LENGTH = 32

/**
 * Milliseconds, passed to postDelayed.
 */
private const val KEYBOARD_DELAY = 400L
