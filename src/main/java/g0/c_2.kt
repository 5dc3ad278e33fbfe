package g0

import android.net.Uri

/** Suspend block that passes the uri to [d_2.a]'s `d` call. */
class c_2(
    private val l: d_2,
    private val uri: Uri,
) {
    /**
     * Every call forwards the stored uri to l.a.d.
     */
    suspend operator fun invoke() {
        l.a.d(uri)
    }
}
