/*
 * The view state is empty: the outage screen has no data to render.
 */
package com.gardatix.phoenix.cloudrelaycloudoutage.ui

class CloudRelayCloudOutageViewState
