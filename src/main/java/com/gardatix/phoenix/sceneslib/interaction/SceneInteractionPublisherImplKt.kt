/*
 * Step that maps the current interaction set to the next one.
 */
package com.gardatix.phoenix.sceneslib.interaction

typealias Reducer = (Set<SceneInteraction>) -> Set<SceneInteraction>
