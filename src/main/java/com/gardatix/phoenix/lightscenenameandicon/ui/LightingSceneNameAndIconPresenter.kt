/*
 * Presenter for the screen that edits a light scene's name and icon. It builds the first view
 * state from the shared LightSceneNameAndIcon object and maps the icon list to view models. Each
 * edit writes into that same object and then passes it to the scene callback. On destroy, an empty
 * name is put back to the name the scene had when the screen opened.
 */
package com.gardatix.phoenix.lightscenenameandicon.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.lightscenenameandicon.model.LightingSceneIconViewModel
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class LightingSceneNameAndIconPresenter(
        private val lightSceneNameAndIcon: LightSceneNameAndIcon,
        private val lightSceneCallback: LightSceneCallbacks,
        private val commonIcons: CommonIcons
) : BasePresenter<LightingSceneNameAndIconContract.View, LightingSceneNameAndIconViewState, MainRouter>(), LightingSceneNameAndIconContract.Presenter {
    
    /**
     * This is read at construction, before any edit changes the shared object, so onDestroy can
     * still restore it.
     */
    private val initialSceneName = lightSceneNameAndIcon.currentSceneName
    
    override fun initialViewState() = LightingSceneNameAndIconViewState(
            sceneName = lightSceneNameAndIcon.currentSceneName,
            sceneIcon = SceneIcon.findByIconName(lightSceneNameAndIcon.currentSceneIconName),
            iconsList = commonIcons.lightSceneIcons().map { LightingSceneIconViewModel(it) }
    )
    
    /**
     * A null argument leaves that part unchanged. The callback fires on every call, even when both
     * arguments are null, and always gets the same object after it has been changed in place.
     */
    override fun onNameOrIconChanged(sceneName: String?, sceneIcon: SceneIcon?) {
        sceneName?.let { lightSceneNameAndIcon.currentSceneName = it }
        sceneIcon?.let { lightSceneNameAndIcon.currentSceneIconName = it.name }
        lightSceneCallback.onSceneNameAndIconChanged(lightSceneNameAndIcon)
    }
    
    override fun onDestroy() {
        // An empty name is not kept; fall back to the name the scene had on entry
        if (lightSceneNameAndIcon.currentSceneName.isEmpty()) {
            lightSceneNameAndIcon.currentSceneName = initialSceneName
            lightSceneCallback.onSceneNameAndIconChanged(lightSceneNameAndIcon)
        }
        super.onDestroy()
    }
    
}
