package live.app.upstdconline.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Coroutines {

    /**
     * Launches the block on the main dispatcher in a scope of its own, so the work is not
     * cancelled with the caller; exceptions the block does not catch are not caught here either.
     */
    fun main(work: suspend () -> Unit) {
        // The scope is not kept anywhere, so nothing can cancel the job. The block must check for
        // itself that its screen still exists.
        CoroutineScope(Dispatchers.Main).launch {
            work()
        }
    }
}
