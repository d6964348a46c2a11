/*
 * Drives the create-light-scene screen from a shared LightSceneCreateUserSelections object that
 * the screens it opens also edit. On start it seeds the selections with the host room as the only
 * visible room and a 10-second fade time. It then subscribes to the selection streams and folds
 * each change into the view state. The scene number and the default name come from counting scenes
 * in the visible rooms. The chosen loads are expanded into per-room load state for the list.
 * saveScene sends the current selections to CreateLightSceneCommand, with signInPublisher driving
 * the spinner while it runs.
 */
package com.gardatix.phoenix.lightscenecreate.ui

import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.lightsceneskeleton.ui.ConvertRampTimeToDisplayAction
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneAlertType
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCreateUserSelections
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneShowAlertAction
import com.gardatix.phoenix.lightsceneskeleton.usecase.QueryRoomsWithLightLoadsState
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationException
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResultCode
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateLightSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesForRooms
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor

private val DEFAULT_SCENE_ICON = SceneIcon.IconRegularOn
const val INVALID_SCENE_STATUS = -1
const val MAX_NUMBER_OF_SCENES = 50
private const val DEFAULT_SCENE_FADE_TIME_MILLS = 10_000L
private const val SCENE_NUMBER_INCREMENT = 1

class LightingCreateScenePresenter(private val roomId: Int,
                                   private val showAlertAction: LightSceneShowAlertAction,
                                   private val queryScenesForRooms: QueryScenesForRooms,
                                   private val queryRooms: QueryRooms,
                                   private val scenesTranslations: ScenesTranslations,
                                   private val commonTranslations: CommonTranslations,
                                   private val convertRampTimeToDisplayAction: ConvertRampTimeToDisplayAction,

                                   private val userSelections: LightSceneCreateUserSelections,
                                   private val queryRoomsLightLoadsWithState: QueryRoomsWithLightLoadsState,
                                   private val createLightSceneCommand: CreateLightSceneCommand)
    : BasePresenter<LightingCreateSceneContract.View, LightingCreateSceneViewState, MainRouter>(),
        LightingCreateSceneContract.Presenter {

    /**
     * Spinner flag: it starts false, turns true when the save command is subscribed, and turns
     * false on completion or in handleError. Being a BehaviorProcessor, it hands its latest value
     * to the subscription made in onStart.
     */
    private val signInPublisher = BehaviorProcessor.createDefault(false)
    /**
     * Positional start state with the spinner off, scene number INVALID_SCENE_STATUS, empty texts
     * and load list, and the default icon.
     */
    override fun initialViewState() = LightingCreateSceneViewState(false, INVALID_SCENE_STATUS, "", -1L, false, "", "", emptyList(), DEFAULT_SCENE_ICON)

    override fun onStart() {
        // Seeding must come before the subscriptions below. The scene query reads
        // currentSceneVisibility synchronously and would otherwise not see the host room.
        userSelections.onSceneVisibilityChanged(hashSetOf(roomId))
        userSelections.onFadeTimeChanged(DEFAULT_SCENE_FADE_TIME_MILLS)
        listenForUserSelections()

        // Keeps only the rooms whose id is in the visibility set and joins their names. For
        // example, rooms Kitchen(1) and Hall(2) with visibility {1, 2} give "Kitchen, Hall", and
        // visibility {2} gives "Hall". distinctUntilChanged skips equal filtered lists.
        Flowable.combineLatest(queryRooms(),
                userSelections.sceneVisibilityChangeFlowable(),
                BiFunction<List<Room>, Set<Int>, List<Room>> { allRooms, visibleRoomsIds ->
                    allRooms.filter { it.id in visibleRoomsIds }
                })
                .distinctUntilChanged()
                .map { rooms -> { viewState: LightingCreateSceneViewState -> viewState.visibleInRooms = rooms.joinToString { it.name } } }
                .query()
        // The room set is captured once here, so scenes are counted for the rooms visible at
        // start. The number is the count plus one: 4 scenes give scene 5.
        queryScenesForRooms(userSelections.currentSceneVisibility.toIntArray())
                .map { scenes -> { viewState: LightingCreateSceneViewState ->
                    viewState.currentSceneNo = scenes.scenes.size + SCENE_NUMBER_INCREMENT
                    // The generic name goes back into the selections and reaches the title through
                    // nameAndIconChangeFlowable. It is pushed again on every emission of the
                    // scenes query.
                    userSelections.onSceneNameAndIconChanged(LightSceneNameAndIcon(scenesTranslations.createGenericSceneName(viewState.currentSceneNo),
                            DEFAULT_SCENE_ICON.name))
                }
                }.query()

        // Each change of the chosen loads is mapped to per-room load state. The fragment uses that
        // list for the rows and to decide whether the save button shows.
        userSelections.lightLoadsChangeFlowable()
                .flatMap {
                    queryRoomsLightLoadsWithState(it)
                }
                .map { roomWithLightLoads -> { viewState: LightingCreateSceneViewState -> viewState.roomsLightsLoads = roomWithLightLoads } }
                .query()

        // Spinner values are moved onto backgroundScheduler before they become state mutations.
        signInPublisher
                .observeOn(backgroundScheduler)
                .map { isSignIn -> { viewState: LightingCreateSceneViewState -> viewState.isSpinnerVisible = isSignIn } }
                .query()

    }

    private fun listenForUserSelections() {
        // These subscriptions use mutateViewState directly rather than query(), and they are kept
        // in addDisposable.
        addDisposable(userSelections.nameAndIconChangeFlowable()
                .subscribe { icon ->
                    mutateViewState {
                        it.newSceneTitle = icon.currentSceneName
                        // The stored icon name is resolved through SceneIcon to give the icon the
                        // tile draws.
                        it.newSceneIcon = SceneIcon.findByIconName(icon.currentSceneIconName)
                    }

                })

        addDisposable(userSelections.fadeTimeChangeFlowable()
                .subscribe { fadeTime ->
                    mutateViewState {
                        it.fadeTime = fadeTime
                    }
                })
    }


    override fun back() {
        withViewState {
            val areLightsAdded = it.roomsLightsLoads.isNotEmpty()
            Completable.fromAction {
                showAlertAction(if (areLightsAdded) LightSceneAlertType.EXIT_UNSAVED_CHANGES else LightSceneAlertType.EXIT_PROGRESS_LOST) {
                    if (areLightsAdded) {
                        saveScene()
                    } else {
                        dispatchRoutingAction { it.closeCreateNewLightScene() }
                    }
                }
            }
        }

    }

    override fun saveScene() {
        // Builds the request from the current name, icon, flattened load ids, visibility and fade
        // time, plus the host room id.
        createLightSceneCommand(CreateLightSceneCommand.Param(userSelections.currentSceneNameAndIcon.currentSceneName,
                userSelections.currentSceneNameAndIcon.currentSceneIconName, roomId, getAllSelectedLoadIds().toIntArray(),
                userSelections.currentSceneVisibility.toIntArray(), userSelections.currentFadeTime))
                .doOnSubscribe { signInPublisher.onNext(true) }
                .doOnComplete {
                    // The spinner is turned off before the success toast is shown and the screen
                    // is closed.
                    signInPublisher.onNext(false)
                    dispatchRoutingAction {
                        it.showToast(scenesTranslations.sceneCreateSuccess())
                        it.closeCreateNewLightScene()
                    }
                }.doOnError(this::handleError)
                .runCommand()
    }

    private fun handleError(throwable: Throwable) {
        signInPublisher.onNext(false)
        // A SceneOperationException supplies its own message. Any other error falls back to the
        // translated unexpected-error text.
        val errorMessage = if (throwable is SceneOperationException) throwable.message else scenesTranslations.sceneOperationResultMessage(SceneOperationResultCode.UNEXPECTED_ERROR)
        logWarn(throwable)
        dispatchRoutingAction {
            // The popup's single OK button only closes the popup.
            it.showPopupMessage(PopupMessage(errorMessage, PopupMessageButton.RegularPopupMessageButton(commonTranslations.ok()) {
                it.closePopup()
            }))
        }
    }

    /**
     * Flattens each room's load ids into one list in selection order and keeps any repeats. For
     * example, rooms with [3, 4] and [7] give [3, 4, 7].
     */
    private fun getAllSelectedLoadIds(): List<Int> {
        val ids = ArrayList<Int>()
        userSelections.currentLightLoads.forEach { ids.addAll(it.lightLoadsIds) }
        return ids
    }

    override fun onSceneNameAndIcon() {
        dispatchRoutingAction { it.showLightSceneNameAndIcon(userSelections.currentSceneNameAndIcon) }
    }

    override fun onAddLights() {
        // Opens the add-lights screen for the host room with the second flag false.
        // onEditLoadsForRoom differs only by passing true and the tapped room's id.
        dispatchRoutingAction { it.showAddLightsToScene(LightSceneAddLights(false, false, roomId, userSelections.currentSceneNameAndIcon.currentSceneName, userSelections.currentLightLoads)) }
    }

    override fun onEditLoadsForRoom(roomId: Int) {
        // The parameter shadows the host roomId property, so the tapped room is the one sent.
        dispatchRoutingAction { it.showAddLightsToScene(LightSceneAddLights(false, true, roomId, userSelections.currentSceneNameAndIcon.currentSceneName, userSelections.currentLightLoads)) }
    }

    override fun onSceneVisibility() {
        // Passes the current visibility set, the host room and the current name to the visibility
        // screen.
        dispatchRoutingAction { it.showLightSceneVisibility(LightSceneVisibility(userSelections.currentSceneVisibility, roomId, userSelections.currentSceneNameAndIcon.currentSceneName)) }
    }

    override fun onSceneFadeTime() {
        dispatchRoutingAction { it.showLightSceneFadeTime(userSelections.currentFadeTime) }
    }

    /**
     * Delegates formatting to ConvertRampTimeToDisplayAction.
     */
    override fun formatFadeTimeForDisplay(fadeTime: Long) = convertRampTimeToDisplayAction(fadeTime)
}
