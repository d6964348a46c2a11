/*
 * Shows a media remote control screen: `render` binds the presenter's view state into fixed
 * containers of prebuilt button views, showing or hiding each view, and hands every touch back to
 * the presenter. A click becomes `executeCommand`, a hold becomes `startRampCommand`, and a
 * release becomes `endRampCommand`. The presenter is fetched lazily from the retained scope, using
 * the media id and type that `withMediaIdAndType` stores in the arguments. A fragment created
 * without those arguments fails on first presenter access. Arrow pad commands are translated
 * between `RemoteCommand` and `MediaSourceCommand` through one shared map used in both directions.
 * In landscape, primary commands can be folded into the secondary container, and whole columns are
 * hidden when they have nothing to show.
 */
package com.gardatix.phoenix.remotes.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.OffsettingLinearLayout
import com.gardatix.phoenix.OnRemoteControlTouchListener
import com.gardatix.phoenix.RemoteCommand
import com.gardatix.phoenix.RemoteControlView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.children
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.remotes.R
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Argument keys written by `withMediaIdAndType` and read back when the presenter is resolved, so
 * both sides must keep using these same constants.
 */
private const val KEY_MEDIA_ROOM_ID = "KEY_MEDIA_ROOM_ID"
private const val KEY_MEDIA_TYPE = "KEY_MEDIA_TYPE"
private const val REMOTES_SCOPE_NAME = "Remotes scope"

internal class RemotesFragment :
        BaseFragment<RemotesViewState>(),
        RemotesContract.View{
    /**
     * Resolved on first access, from `getViewPresenter` or a touch handler. The two arguments are
     * passed positionally through `parametersOf`, so the presenter definition in the scope must
     * accept the media id first and the media type second.
     */
    val presenter : RemotesContract.Presenter by lazy {
        scopeRetainer.scope.get<RemotesContract.Presenter>(
                parameters = {
                    parametersOf(
                            arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_MEDIA_ROOM_ID),
                            arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType)
                })
    }

    /**
     * Only these five arrow pad commands reach the presenter, and `CENTER` becomes `SELECT`.
     * `mapToRemoteCommand` searches this map by value, so a value listed under two keys would
     * resolve to whichever key comes first.
     */
    private val mediaSourceCommandMap = mapOf(
            RemoteCommand.LEFT to MediaSourceCommand.LEFT,
            RemoteCommand.RIGHT to MediaSourceCommand.RIGHT,
            RemoteCommand.UP to MediaSourceCommand.UP,
            RemoteCommand.DOWN to MediaSourceCommand.DOWN,
            RemoteCommand.CENTER to MediaSourceCommand.SELECT)

    /**
     * Read from resources so the configuration qualifier in effect decides. It is lazy because
     * resources are only reachable once the fragment is attached.
     */
    private val isLandscapeLayout by lazy { resources.getBoolean(R.bool.remotes_isLandscapeLayout) }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): RemotesContract.Presenter = presenter

    override fun getScopeName(): String = REMOTES_SCOPE_NAME

    /**
     * Only the arrow pad gets its listener here; every other button gets its listener whenever
     * `render` binds it. A pad command missing from the map is logged instead of being sent.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RemoteControlView>(R.id.remotes_arrows).setOnRemoteControlTouchListener(
                object : OnRemoteControlTouchListener {
                    override fun onClick(command: RemoteCommand) {
                        mediaSourceCommandMap[command]?.let { presenter.executeCommand(it) }
                                ?: logNoRemoteCommandError(command)
                    }

                    override fun onHold(command: RemoteCommand) {
                        mediaSourceCommandMap[command]?.let { presenter.startRampCommand(it) }
                                ?: logNoRemoteCommandError(command)

                    }

                    override fun onHoldRelease(command: RemoteCommand) {
                        mediaSourceCommandMap[command]?.let { presenter.endRampCommand(it) }
                                ?: logNoRemoteCommandError(command)

                    }
                })
    }

    /**
     * When merging, in landscape with the flag set, primary [A, B] and secondary [C] render as an
     * empty primary and a secondary of [A, B, C]. Otherwise they stay as [A, B] and [C]. Every
     * call rebinds all containers from this state alone.
     */
    override fun render(viewState: RemotesViewState) {
        val mergePrimaryCommandsWithSecondaryCommands = isLandscapeLayout
                && viewState.shouldPrimaryCommandsMergeWithSecondaryInLandscape
        val primaryViewModels =
                if (mergePrimaryCommandsWithSecondaryCommands) emptyList()
                else viewState.primaryViewModels
        val secondaryViewModels =
                (if (mergePrimaryCommandsWithSecondaryCommands) viewState.primaryViewModels else emptyList()) +
                        viewState.secondaryViewModels
        renderIconOrTextButtons(requireView().findViewById(R.id.remotes_containerPrimary), primaryViewModels)
        renderIconOrTextButtons(requireView().findViewById(R.id.remotes_containerSecondary), secondaryViewModels)
        renderIconOrTextButtons(requireView().findViewById(R.id.remotes_containerArrowsLeft), viewState.arrowsLeftStackViewModels)
        renderIconOrTextButtons(requireView().findViewById(R.id.remotes_containerArrowsRight), viewState.arrowsRightStackViewModels)
        renderIconOrTextButtons(requireView().findViewById(R.id.remotes_containerNumpad), viewState.numpadViewModels)
        // Color buttons accept only `ColorViewModel`. Any other type is logged, and its view is
        // still shown and wired to the presenter, just without its content set.
        renderButtons(requireView().findViewById(R.id.remotes_containerColors), viewState.colorViewModels, {
            view, viewModel ->
                when (viewModel) {
                    is RemoteButtonViewModel.ColorViewModel ->
                        view.render(
                                resourceId = viewModel.textRes,
                                textStyleRes = R.style.MediaRemoteControlButtonText,
                                backgroundRes = viewModel.backgroundRes
                        )
                    else ->
                        Timber.e(IllegalArgumentException("$viewModel is not supported for " +
                                "${requireView().findViewById<OffsettingLinearLayout>(R.id.remotes_containerColors)}"))
                }
        })
        // Each arrow button is toggled by whether its command appears in `arrowViewModels`, so a
        // state with only UP and SELECT hides the other three.
        renderCommand(MediaSourceCommand.UP, viewState.arrowViewModels.contains(MediaSourceCommand.UP))
        renderCommand(MediaSourceCommand.DOWN, viewState.arrowViewModels.contains(MediaSourceCommand.DOWN))
        renderCommand(MediaSourceCommand.LEFT, viewState.arrowViewModels.contains(MediaSourceCommand.LEFT))
        renderCommand(MediaSourceCommand.RIGHT, viewState.arrowViewModels.contains(MediaSourceCommand.RIGHT))
        renderCommand(MediaSourceCommand.SELECT, viewState.arrowViewModels.contains(MediaSourceCommand.SELECT))
        // The center and right columns are looked up with safe calls, so a landscape layout
        // without them simply skips those visibility updates.
        if (isLandscapeLayout) {
            requireView().findViewById<View>(R.id.remotes_containerSecondary).show(secondaryViewModels.isNotEmpty())
            requireView().findViewById<LinearLayout>(R.id.remotes_containerCenter)?.show(
                    primaryViewModels.isNotEmpty()
                            || viewState.arrowsLeftStackViewModels.isNotEmpty()
                            || viewState.arrowViewModels.isNotEmpty()
                            || viewState.arrowsRightStackViewModels.isNotEmpty())
            requireView().findViewById<OffsettingLinearLayout>(R.id.remotes_containerRight)?.show(
                    viewState.numpadViewModels.isNotEmpty()
                            || viewState.colorViewModels.isNotEmpty()
                            || false)
        }
        // The whole pad hides when no arrow command is present, independent of the per-button
        // toggling above.
        requireView().findViewById<RemoteControlView>(R.id.remotes_arrows).show(viewState.arrowViewModels.isNotEmpty())
        requireView().findViewById<TextView>(R.id.remotes_empty).show(viewState.isEmptyScreenShown)
    }

    /**
     * Maps back to the pad's own command (SELECT gives CENTER), then shows or hides that button.
     * An error is logged when there is no mapping or when the show or hide call returns null.
     */
    private fun renderCommand(command: MediaSourceCommand, isCommandPresent: Boolean) {
        val remoteCommand = mapToRemoteCommand(command)
        if (remoteCommand == null || (if (isCommandPresent) {
                    requireView().findViewById<RemoteControlView>(R.id.remotes_arrows).showButton(remoteCommand)
                } else {
                    requireView().findViewById<RemoteControlView>(R.id.remotes_arrows).hideButton(remoteCommand)
                }) == null) logNoMediaSourceCommandError(command)
    }

    /**
     * Reverse lookup done by filtering the whole map on its values. It returns null for any
     * command other than the five mapped ones.
     */
    private fun mapToRemoteCommand(mediaSourceCommand: MediaSourceCommand): RemoteCommand? =
            mediaSourceCommandMap.filter { it.value == mediaSourceCommand }.keys.firstOrNull()

    private fun logNoRemoteCommandError(command: RemoteCommand) {
        Timber.e("Remote command $command is not present in $mediaSourceCommandMap map.")
    }

    private fun logNoMediaSourceCommandError(command: MediaSourceCommand) {
        Timber.e("Media source command $command is not present in $mediaSourceCommandMap map.")
    }

    /**
     * Icon models get only an image, and text models get their text in the `TextH3` style. Any
     * other model type is logged, while the view is still shown with its touch listener.
     */
    private fun renderIconOrTextButtons(
            container: ViewGroup,
            viewModels: List<RemoteButtonViewModel>) {
        renderButtons(container, viewModels, {
            view, viewModel ->
                when (viewModel) {
                    is RemoteButtonViewModel.IconViewModel ->
                        view.render(image = viewModel.iconRes)
                    is RemoteButtonViewModel.TextViewModel ->
                        view.render(
                                resourceId = viewModel.textRes,
                                textStyleRes = R.style.TextH3)
                    else ->
                        Timber.e(IllegalArgumentException("$viewModel is not supported for $container"))
                }
        })
    }

    /**
     * Binds view models to the container's children by position. Having fewer children than models
     * throws. Children beyond the list, and slots holding `EmptyViewModel`, are hidden. For
     * example, 4 children with 2 models gives children 0 and 1 bound and shown, and children 2 and
     * 3 hidden. Each bound child must be a `RemoteButton`, or the cast throws.
     */
    private fun renderButtons(
            container: ViewGroup,
            viewModels: List<RemoteButtonViewModel>,
            action: (RemoteButton, RemoteButtonViewModel) -> Unit) {
        if (container.childCount < viewModels.size) {
            throw IllegalArgumentException("Not enough views to every button! " +
                    "Number of views available: ${container.childCount}, " +
                    "number of buttons to draw ${viewModels.size}. " +
                    "$viewModels")
        }
        container.children.forEachIndexed { idx, view ->
            val viewModel = viewModels.getOrElse(idx, { RemoteButtonViewModel.EmptyViewModel })
            if (viewModel != RemoteButtonViewModel.EmptyViewModel) {
                action.invoke(view as RemoteButton, viewModel)
                // Each listener captures the view model bound in this render, so later touches
                // send that model's command to the presenter.
                view.setSimpleOnTouchListener(
                        object : SimpleOnTouchListenerAdapter() {
                            override fun onHoldRelease() {
                                presenter.endRampCommand(viewModel.mediaSourceCommand)
                            }

                            override fun onHold() {
                                presenter.startRampCommand(viewModel.mediaSourceCommand)
                            }

                            override fun onClick() {
                                presenter.executeCommand(viewModel.mediaSourceCommand)
                            }
                        }, updateDrawable = true)
                view.show()
            } else {
                view.hide()
            }

        }
    }

    companion object {
        /**
         * Stores the id and type in the arguments bundle, which is kept when the fragment is
         * recreated, so the lazy presenter lookup can read them again.
         */
        fun withMediaIdAndType(mediaId: NavigationMediaId, mediaType: MediaType) : Fragment {
            val fragment = RemotesFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_MEDIA_ROOM_ID, mediaId)
                putSerializable(KEY_MEDIA_TYPE, mediaType)
            }
            return fragment
        }

        /**
         * Layout inflated for this screen, returned by `getLayoutResource`.
         */
        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_remotes
    }
}
