package token

/**
 * Where sign-in tokens are kept (bound in Koin; nothing reads it yet).
 */
interface TokenStore
