/*
 * Signals a failed HTTP reply, as an IOException carrying the server's message.
 */
package live.app.upstdconline.retrofitnetwork

import java.io.IOException

class ApiException(message : String) : IOException(message)
