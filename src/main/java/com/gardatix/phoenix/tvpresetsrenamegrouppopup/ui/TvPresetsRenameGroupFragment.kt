/*
 * Shows the rename-group popup and wires its controls to a presenter built for one group id.
 * newInstance stores that id in the arguments, and the presenter lookup reads it back with
 * arguments!! and getIntOrThrow. The left button asks the presenter to close the popup. The right
 * button sends the field's current text to be renamed. Each rendered state puts its boxed error
 * into the field. The keyboard opens when the view is set up and is hidden when the view is torn
 * down.
 */
package com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.closeKeyboardOnEnter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.showKeyboard
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.R

import kotlinx.android.synthetic.main.fragment_rename_group_popup.*

import org.koin.core.parameter.parametersOf

private const val KEY_PRESET_GROUP_ID = "key_preset_group_id"

class TvPresetsRenameGroupFragment : BaseFragment<TvPresetsRenameGroupViewState>(), TvPresetsRenameGroupContract.View {

    companion object {
        const val TAG = "TvPresetsRenameGroup"
        fun newInstance(groupId: Int): Fragment {
            val fragment = TvPresetsRenameGroupFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_PRESET_GROUP_ID, groupId)
            }
            return fragment
        }

        val LAYOUT_RESOURCE = R.layout.fragment_rename_group_popup
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    /**
     * Lazy, so the presenter is resolved only on first use, and the arguments with the group id
     * must be set by then.
     */
    private val presenter by lazy { scopeRetainer.scope.get<TvPresetsRenameGroupContract.Presenter> { parametersOf(arguments!!.getIntOrThrow(KEY_PRESET_GROUP_ID)) } }

    override val viewPresenter: TvPresetsRenameGroupContract.Presenter
        get() = presenter

    override val scopeName: String
        get() = "Tv presets rename group view scope"

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        tvpresetsrenamegroup_leftButton.setOnClickListener { presenter.closePopup() }
        tvpresetsrenamegroup_editField.editText.closeKeyboardOnEnter()
        tvpresetsrenamegroup_editField.editText.requestFocus()
        tvpresetsrenamegroup_editField.editText.showKeyboard()
    }

    override fun render(viewState: TvPresetsRenameGroupViewState) {
        // The listener is set again on every render, and it reads the field text when the click
        // happens, not when rendering.
        tvpresetsrenamegroup_rightButton.setOnClickListener { presenter.renamePresetGroup(tvpresetsrenamegroup_editField.text) }
        tvpresetsrenamegroup_editField.setErrorText(viewState.error.take())
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the view still exists to hide the keyboard from.
        view?.let { it.hideKeyboard() }
        super.onDestroyView()
    }
}
