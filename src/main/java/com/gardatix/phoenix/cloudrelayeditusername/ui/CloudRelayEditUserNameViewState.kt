package com.gardatix.phoenix.cloudrelayeditusername.ui

/**
 * View state of the edit-name screen; the fragment renders nothing from it, the name lives in the
 * text field.
 */
class CloudRelayEditUserNameViewState
