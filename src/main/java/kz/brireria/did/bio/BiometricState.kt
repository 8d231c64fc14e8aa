package kz.brireria.did.bio

/**
 * Whether fingerprint authentication can start: READY, or the first check that failed.
 */
enum class BiometricState {
    READY,
    NO_FINGERPRINTS,
    NOT_BLOCKED,
    NOT_SUPPORTED
}
