package com.gardatix.phoenix.translations

/**
 * CommonTranslations (CUI Shared)
 * The interface for the CUI Strings - the strings for the text in the UI
 */
interface CommonTranslations{
    /**
     * The generic "yes" string, to be used for buttons
     * @returns The translated "yes" string
     */
    fun yes(): String

    /**
     * The generic "no" string, to be used for buttons
     * @returns The translated "no" string
     */
    fun no(): String

    /**
     * Formats the passed string to be uppercased
     * @param string the string that needs to be uppercased
     * @returns The string passed in formatted uppercased
     */
    fun toUpperCase(string: String): String

    /**
     * The scene name and the number of other scenes, formatted with the translated more-scenes text
     * and put in all caps.
     * @param sceneName the name of a scene
     * @param otherScenes The number of other scenes
     * @returns The formatted string in all caps
     */
    fun sceneStatus(sceneName: String, otherScenes: Int): String

    /**
     * The translated off string
     * @returns The translated string representing the off state
     */
    fun off(): String

    /**
     * The translated "All Is Off" Text
     * @returns The translated string representing the state "all is off"
     */
    fun allIsOff(): String

    /**
     * The string representing the device as turned on
     * @returns The translated string representing the on state
     */
    fun on(): String

    /**
     * The string representing the "Some Devices Are Offline" error text
     * @returns The translated string
     */
    fun someDevicesOffline(): String

    /**
     * The string representing the "Some Devices Have Low Battery" error text
     * @returns The translated string
     */
    fun someDevicesLowBattery(): String

    /**
     * The string represeting a offline status
     * @returns The translated string
     */
    fun offline(): String

    /**
     * The formated string of a percentage, built from the translated percentage text and the given value.
     * @param value the integer value to be fromated into a percentage then made into a string
     * @returns The integer value formatted into a percentage
     */
    fun percentage(value: Int): String

    /**
     * The string representing the Scenes Page
     * @returns The translated string.
     */
    fun scenes(): String

    /**
     * The translated String that represents a new scene
     * @return The translated new scene string
     */
    fun newScene(): String

    /**
     * The translated edit scenes String
     * @return The edit scenes string
     */
    fun editScenes(): String

    /**
     * The translated String that represents the Quick Actions Page
     * @return The translated String
     */
    fun quickActions(): String

    /**
     * The translated String that represents a new Quick Action
     * @return The translated String for a new Quick Action
     */
    fun newQuickAction(): String

    /**
     * The translated String that represents the edit feature for Quick Actions
     * @return The translated edit Quick Actions String
     */
    fun editQuickActions(): String

    /**
     * The translated String that represents the device name Home
     * @return The translated String that represents Home
     */
    fun home(): String

    /**
     * The translated String that represents the device name room
     * @return The translated String that represents room
     */
    fun room(): String

    /**
     * The translated string used for the action of changing an image
     * @returns The translated change image string
     */
    fun changeImage(): String

    /**
     * The string of 'Take Photo' used to represent the action of taking a photo
     * @returns The translated string that represents 'Take Photo'
     */
    fun takePhoto(): String

    /**
     * The string in the form of 'Choose From Gallery' used to represent the action of getting a photo from the gallery
     * @returns The translated string that represents 'Choose From Gallery'
     */
    fun chooseFromGallery(): String

    /**
     * The string 'Cancel' used to represent the action of chosing not to continue
     * @returns The translated string that represents 'Cancel'
     */
    fun cancel(): String

    /**
     * The string 'OK' used to represent confirmation
     * @returns The translated string that represents 'OK'
     */
    fun ok(): String

    /**
     * The string used to represent the whole house
     * @returns The translated string that represents the whole house
     */
    fun wholeHouse(): String

    /**
     * The string that represents an empty room
     * @returns The translated string that represents empty room
     */
    fun roomEmpty(): String

    /**
     * The translated text shown when authentication has failed. It takes no arguments, so it
     * carries no detail of the failure.
     */
    fun authenticationFailed(): String

    /**
     * The translated text for an uninitialized state.
     */
    fun uninitialized(): String

    /**
     * The translated text telling the user that attention is required.
     */
    fun attentionRequired(): String

    /**
     * The translated text for the state of not being signed in.
     */
    fun notSignedIn(): String

    /**
     * The translated fallback text for an error that has no more specific message.
     */
    fun unknownErrorOccurred(): String

    /**
     * The translated text shown while waiting for authentication.
     */
    fun waitingForAuth(): String

    /**
     * The translated cloud relay error text. Despite the general name, it is read from the cloud
     * relay error resource.
     */
    fun errorMessage(): String

    /**
     * The translated label for users.
     */
    fun users(): String

    /**
     * The translated label for a user account.
     */
    fun userAccount(): String

    /**
     * The translated text shown when cloud relay access has been revoked.
     */
    fun cloudrelayRevoked(): String

    /**
     * The translated text that one home is ready, with homeName inserted as the only format
     * argument.
     */
    fun homeReady(homeName: String): String

    /**
     * The translated text that several homes are ready, with homeCount inserted as a number. It is
     * read from a single string, not a plural resource, so the wording is the same for every
     * count.
     */
    fun homesReady(homeCount: Int): String

    /**
     * The translated cloud relay 'View' action label.
     */
    fun view(): String

    /**
     * The translated cloud relay 'Connect' action label.
     */
    fun connect(): String

    /**
     * The translated title for lighting scenes.
     */
    fun lightingScenes(): String

    /**
     * Returns the translated string for 'Exit'
     * @returns The language translated string representing 'exit'
     */
    fun exit(): String

    /**
     * Returns the translated string for 'Save'
     * @returns The language translated string representing 'Save'
     */
    fun save(): String

    /**
     * Returns the translated string for 'Half Second'
     * @returns The language translated string representing 'Half Second'
     */
    fun halfSecond(): String

    /**
     * Returns the translated string for a second with pluralization support
     * @returns The language translated string representing a second
     */
    fun seconds(quantity: Int): String

    /**
     * Returns the translated string for a minute with pluralization support
     * @returns The language translated string representing a minute
     */
    fun minutes(quantity: Int): String

    /**
     * Returns the translated string for a hour with pluralization support
     * @returns The language translated string representing a hour
     */
    fun hours(quantity: Int): String

    /**
     * Returns the translated string that changes the text depending on light load state
     * @returns The language translated string to reflect the load state and name
     */
    fun lightLoadNameAndPercentage(loadName: String, isOn: Boolean): String

    /**
     * Returns the translated string that changes the text depending on light load state
     * @returns The language translated string to reflect the load state and name
     */
    fun lightLoadNameAndPercentage(loadName: String, percentage: Int): String


}
