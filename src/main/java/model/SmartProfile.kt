package model

/** One smart profile: share-link text (or its Base64 form). */
class SmartProfile(val config: String?)
