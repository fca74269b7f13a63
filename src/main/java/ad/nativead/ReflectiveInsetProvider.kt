/*
 * Uses reflection on a class loaded through the context's class loader, with all names decrypted
 * at runtime. One no-argument method reports whether there is a notch. Another returns an int
 * array whose second element is the inset size. getStatusBarInsets replaces the base resource
 * lookup with these calls and passes the size to getRotationInsets, so the inset lands on the edge
 * that matches the display rotation.
 */
package ad.nativead

import android.content.Context
import android.graphics.Rect
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ReflectiveInsetProvider : AppPlaceholder() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public override fun hasNotch(context: Context): Boolean {
        return invokeNotchCheck(context)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeNotchCheck(context: Context): Boolean {
        try {
            val clazz: Class<*> = context.classLoader.loadClass(HexDecryptUtils.decrypt(byteArrayOf(), 168))
            val method: Method = clazz.getMethod(Base64DecryptUtils.decrypt(byteArrayOf(), 214))
            val `object`: Any? = method.invoke(clazz)
            if (`object` != null) {
                return `object` as Boolean
            }
            throw NullPointerException(HexDecryptUtils.decrypt(byteArrayOf(), 122))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e2: NoSuchMethodException) {
            e2.printStackTrace()
        }
        return false
    }

    override fun getStatusBarInsets(context: Context): Rect {
        // Stays 0 unless the device reports a notch and a size, so any failure ends in an all-zero
        // Rect.
        var inset = 0
        try {
            val clazz: Class<*> = context.classLoader.loadClass(HexDecryptUtils.decrypt(byteArrayOf(), 166))
            val method: Method = clazz.getMethod(Base64DecryptUtils.decrypt(byteArrayOf(), 252))
            val `object`: Any? = method.invoke(clazz)
            if (`object` == null) {
                throw NullPointerException(HexDecryptUtils.decrypt(byteArrayOf(), 180))
            }
            // The notch check is repeated here, so this method does not rely on hasNotch having
            // been called first.
            val hasNotch: Boolean = `object` as Boolean
            val sizes: Any? = clazz.getMethod(HexDecryptUtils.decrypt(byteArrayOf(), 199)).invoke(clazz)
            if (sizes == null) {
                throw NullPointerException(Base64DecryptUtils.decrypt(byteArrayOf(), 144))
            }
            val sizeArray: IntArray = sizes as IntArray
            // Example: sizes {1080, 80} give inset 80, and at rotation 0 that becomes Rect(0, 80,
            // 0, 0).
            if (hasNotch) {
                // The second element holds the inset size.
                inset = Integer.parseInt(sizeArray[1].toString())
            }
        } catch (e: Exception) {
            // Any exception, such as a wrong result type or an array shorter than two, is printed
            // and leaves the inset at 0.
            e.printStackTrace()
        }
        return getRotationInsets(context, inset)
    }
}
