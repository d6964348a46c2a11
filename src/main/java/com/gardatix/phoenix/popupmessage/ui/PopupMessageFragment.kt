/*
 * Shows a popup with a title, an optional subtitle and icon, a left button and an optional right
 * button. newInstance stores a serializable PopupMessage in the arguments. The lazy presenter
 * reads it back and gets it through Koin parameters, and render fills the views from the view
 * state. Each button click goes through the presenter's executeAction.
 */
package com.gardatix.phoenix.popupmessage.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.popupmessage.R
import org.koin.core.parameter.parametersOf

/**
 * Bundle key that newInstance writes the message under and that the presenter lookup reads it
 * from.
 */
private const val KEY_POPUP_MESSAGE = "key_popup_message"

class PopupMessageFragment : BaseFragment<PopupMessageViewState>(), PopupMessageContract.View {

    override fun getScopeName(): String = "Popup message view scope"
    override fun getLayoutResource(): Int = LAYOUT_RESOURCE
    /**
     * The presenter is created on first access from the retained scope, and the arguments are read
     * at that moment. If that first access comes after onCreate has cleared them, the presenter
     * gets null.
     */
    val presenter: PopupMessageContract.Presenter by lazy {
        scopeRetainer.scope.get<PopupMessageContract.Presenter> {
            parametersOf(arguments!!.getSerializable(KEY_POPUP_MESSAGE))
        }
    }
    override fun getViewPresenter(): PopupMessageContract.Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the arguments are emptied, later reads find no message. PopupMessagePresenter
        // turns a missing message into an empty state and a close request.
        arguments!!.clear()
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        view.hideKeyboard()
    }

    override fun render(viewState: PopupMessageViewState) {
        with(viewState) {
            requireView().findViewById<TextView>(R.id.popupmessage_title).text = title
            // A null subtitle or a null icon hides the matching view.
            subtitle?.let {
                requireView().findViewById<TextView>(R.id.popupmessage_subtitle).text = it
            } ?: run { requireView().findViewById<TextView>(R.id.popupmessage_subtitle).visibility = View.GONE }
            iconId?.let {
                requireView().findViewById<ImageView>(R.id.popupmessage_icon).setImageResource(it)
            } ?: run { requireView().findViewById<ImageView>(R.id.popupmessage_icon).visibility = View.GONE }

            requireView().findViewById<TextView>(R.id.popupmessage_leftButton).text = leftButton.title
            // The button's action runs inside executeAction, so it always passes through the
            // presenter.
            requireView().findViewById<TextView>(R.id.popupmessage_leftButton).setOnClickListener {
                presenter.executeAction { leftButton.action.invoke() }
            }
            setButtonTextStyle(requireView().findViewById<TextView>(R.id.popupmessage_leftButton), leftButton)

            rightButton?.let {
                requireView().findViewById<TextView>(R.id.popupmessage_rightButton).text = it.title
                // The view parameter is named _ so that `it` still refers to the right button.
                requireView().findViewById<TextView>(R.id.popupmessage_rightButton).setOnClickListener { _ ->
                    presenter.executeAction { it.action.invoke() }
                }
                setButtonTextStyle(requireView().findViewById<TextView>(R.id.popupmessage_rightButton), it)
            }
            // The group holding the right button is passed whether a right button exists.
            requireView().findViewById<Group>(R.id.popupmessage_rightButtonGroup).show(rightButton.isNotNull())
        }
    }

    /**
     * Picks a text appearance by button subtype. EmptyMessageButton leaves the layout's style as
     * it is.
     */
    private fun setButtonTextStyle(textView: TextView, button: PopupMessageButton){
        when(button){
            is PopupMessageButton.RegularPopupMessageButton -> textView.setTextAppearanceCompat(R.style.TextB1)
            is PopupMessageButton.BoldPopupMessageButton -> textView.setTextAppearanceCompat(R.style.TextH3)
            is PopupMessageButton.WarningPopupMessageButton -> textView.setTextAppearanceCompat(R.style.TextH3Red)
            is PopupMessageButton.EmptyMessageButton -> {}
        }

    }

    companion object {

        const val TAG = "PopupMessage"
        val LAYOUT_RESOURCE = R.layout.fragment_popup_message

        /**
         * Arguments must be set this way, because the presenter lookup dereferences them with !!.
         */
        fun newInstance(popupMessage: PopupMessage): Fragment {

            val fragment = PopupMessageFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_POPUP_MESSAGE, popupMessage)
            fragment.arguments = bundle

            return fragment
        }
    }
}
