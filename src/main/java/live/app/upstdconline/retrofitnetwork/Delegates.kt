/*
 * Wraps a suspending block as a lazy property: the first read creates one global-scope Deferred,
 * whose work starts only on await, start or join.
 */
package live.app.upstdconline.retrofitnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <T> lazyDeferred(block : suspend CoroutineScope.() -> T) : Lazy<Deferred<T>>{
    return lazy {
        GlobalScope.async(start = CoroutineStart.LAZY) {
            block()
        }
    }
}
