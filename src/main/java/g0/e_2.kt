/*
 * Suspend calls: b returns any value; c and d take a Uri.
 */
package g0

import android.net.Uri
import android.view.InputEvent

/** What a_2, b_2 and c_2 call; their caller implements it. */
interface e_2 {
    suspend fun b(): Any?
    suspend fun c(uri: Uri, inputEvent: InputEvent)
    suspend fun d(uri: Uri)
}
