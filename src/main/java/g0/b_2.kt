package g0

import android.net.Uri
import android.view.InputEvent

/** Suspend block that passes the uri and input event to [d_2.a]'s `c` call. */
class b_2(
    private val l: d_2,
    private val uri: Uri,
    private val inputEvent: InputEvent,
) {
    /**
     * Every call forwards the stored uri and input event to l.a.c.
     */
    suspend operator fun invoke() {
        l.a.c(uri, inputEvent)
    }
}
