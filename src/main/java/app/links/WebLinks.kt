package app.links

/**
 * Addresses of the legal pages opened from Settings. The hosts are placeholders, like the
 * cancel-subscription page in SettingClickHandler.
 */
object WebLinks {
    @JvmStatic
    fun privacyUrl(): String = "https://support.example/privacy-policy"

    @JvmStatic
    fun agreementUrl(): String = "https://support.example/user-agreement"
}
