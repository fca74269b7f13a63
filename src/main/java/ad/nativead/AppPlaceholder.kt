/*
 * Supplies the default notch check and status-bar insets for the providers chosen in CutoutUtils;
 * subclasses override hasNotch and sometimes getStatusBarInsets. getStatusBarInsets resolves a
 * dimension resource whose name, type and package are decrypted at runtime, reads its pixel
 * offset, and hands that size to getRotationInsets. getRotationInsets then places the size on one
 * edge of a Rect, chosen by the default display's current rotation.
 */
package ad.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.Display
import android.view.WindowManager
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException

open class AppPlaceholder {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(context: Context): Boolean {
        // The base class always reports no notch, so getReflectedInsets in CutoutUtils returns an
        // empty Rect for brands without a dedicated subclass.
        return false
    }

    fun getRotationInsets(context: Context, rotation: Int): Rect {
        val systemService: Any? = context.getSystemService(Base64DecryptUtils.decrypt(byteArrayOf(), 150))
        if (systemService != null) {
            val defaultDisplay: Display? = (systemService as WindowManager).defaultDisplay
            val value: Int = defaultDisplay!!.rotation
            // The rotation argument is used as an inset size. Display rotation 0 puts it at top, 1
            // at left and 3 at right; any other value, such as 2, gives an all-zero Rect. Example:
            // rotation 1 with size 80 gives Rect(80, 0, 0, 0).
            return if (value != 0) {
                if (value != 1) {
                    if (value != 3) Rect(0, 0, 0, 0) else Rect(0, 0, rotation, 0)
                } else {
                    Rect(rotation, 0, 0, 0)
                }
            } else {
                Rect(0, rotation, 0, 0)
            }
        }
        throw NullPointerException(HexDecryptUtils.decrypt(byteArrayOf(), 245))
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    open fun getStatusBarInsets(context: Context): Rect {
        val resources: Resources = context.resources
        val dimensionResId: Int = resources.getIdentifier(HexDecryptUtils.decrypt(byteArrayOf(), 213), Base64DecryptUtils.decrypt(byteArrayOf(), 230), HexDecryptUtils.decrypt(byteArrayOf(), 125))
        var rotation: Int = 0
        // getIdentifier returns 0 when nothing matches, so the size stays 0 and the resulting Rect
        // is all zero.
        if (dimensionResId > 0) {
            rotation = context.resources.getDimensionPixelOffset(dimensionResId)
        }
        return this.getRotationInsets(context, rotation)
    }
}
