/*
 * Declares an empty class with no fields, constructor parameters or behaviour.
 */
package live.app.upstdconline.modals.appVersion

class AppVersionReq
