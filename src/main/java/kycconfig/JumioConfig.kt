package kycconfig

/**
 * Settings of the identity verification SDK. A null serverUrl takes the onboarding server of each
 * verify link.
 */
class JumioConfig(val serverUrl: String? = null)
