package auth;

/**
 * Hands callback invocations on; the invocations keep no link to it.
 */
interface CallbackDispatcher {
}
