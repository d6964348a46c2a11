/*
 * The three display modes ClimateActionView switches between through setState.
 */
package com.gardatix.phoenix.climatelib.view

enum class ClimateActionViewState {
	INFO,
	FOCUSED,
	ACTION,
}
