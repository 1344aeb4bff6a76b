/*
 * Signals that a request was refused because no network connection was found.
 */
package live.app.upstdconline.retrofitnetwork

import java.io.IOException

class NoInternetException(message : String) : IOException(message)
