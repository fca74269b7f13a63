/*
 * Computes the part of an activity's window that is clear of a display cutout, and reports whether
 * one exists. On API 28 and above it reads the DisplayCutout from the decor view's root window
 * insets. On API 26 and 27 it picks an AppPlaceholder subclass by the uppercased device brand and
 * asks it for notch presence and status-bar insets. Below API 26 it reports no cutout.
 * getSafeInsets shrinks the visible display frame by whichever insets apply, so callers get a
 * ready-to-use rectangle in screen coordinates.
 */
package ad.nativead

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException
import java.util.Locale

object CutoutUtils {
    fun getVisibleFrame(activity: Activity): Rect {
        val rect: Rect = Rect()
        val window: Window = activity.window
        // Fills the rect with the window area not covered by system decorations such as the status
        // bar.
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeInsets(activity: Activity): Rect {
        val visibleFrame: Rect = this.getVisibleFrame(activity)
        val insets: Rect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) getCutoutRect(activity) else (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getReflectedInsets(activity) else Rect(0, 0, 0, 0))
        // Left and top grow while right and bottom shrink, because right and bottom are far edges.
        // Example: frame (0, 0, 1080, 2340) with insets (0, 80, 0, 0) gives (0, 80, 1080, 2340).
        visibleFrame.left = visibleFrame.left + insets.left
        visibleFrame.top = visibleFrame.top + insets.top
        visibleFrame.right = visibleFrame.right - insets.right
        visibleFrame.bottom = visibleFrame.bottom - insets.bottom
        return visibleFrame
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasNotch(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null while the decor view is not attached, so this also returns
            // false before layout.
            return this.getDisplayCutout(activity) != null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return this.getProvider().hasNotch(activity)
        }
        return false
    }

    val brand: String
        get() {
            // Read on each access; getProvider compares it only after uppercasing.
            val str: String = Build.BRAND
            return str
        }

    @RequiresApi(28)
    fun getCutoutRect(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity)
        // A missing cutout gives an empty Rect, which leaves the visible frame unchanged in
        // getSafeInsets.
        return if (cutout == null) Rect() else Rect(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
    }

    @RequiresApi(28)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val decor: View = activity.window.decorView
        val insets: WindowInsets? = decor.rootWindowInsets
        if (insets != null) {
            return insets.displayCutout
        }
        return null
    }

    @RequiresApi(26)
    fun getProvider(): AppPlaceholder {
        val brand: String = this.brand
        // Locale.ROOT keeps the uppercasing independent of the device language.
        val locale: Locale = Locale.ROOT
        if (brand != null) {
            // Each decrypted brand name maps to one subclass. An unmatched brand falls back to the
            // base class, whose hasNotch returns false.
            when (brand.uppercase(locale)) {
                Base64DecryptUtils.decrypt(byteArrayOf(), 195) -> return FeatureNotchChecker()
                Base64DecryptUtils.decrypt(byteArrayOf(), 73) -> return ReflectiveInsetProvider()
                Base64DecryptUtils.decrypt(byteArrayOf(), 121) -> return ReflectiveCheck()
                HexDecryptUtils.decrypt(byteArrayOf(), 240) -> return PropertyInsetProvider()
            }
            return AppPlaceholder()
        }
        throw NullPointerException(Base64DecryptUtils.decrypt(byteArrayOf(), 162))
    }

    @RequiresApi(26)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getReflectedInsets(activity: Activity): Rect {
        val provider: AppPlaceholder = this.getProvider()
        // Insets are queried only after the provider confirms a notch; otherwise an empty Rect
        // leaves the frame as it is.
        if (provider.hasNotch(activity)) {
            return provider.getStatusBarInsets(activity)
        }
        return Rect()
    }
}
