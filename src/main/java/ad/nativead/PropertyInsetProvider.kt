/*
 * Detects a notch by reflectively calling a method that takes an int flag. The method and its
 * class are both named by runtime-decrypted strings. Status-bar insets are inherited from the
 * resource-based lookup.
 */
package ad.nativead

import android.annotation.SuppressLint
import android.content.Context
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class PropertyInsetProvider : AppPlaceholder() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public override fun hasNotch(context: Context): Boolean {
        // The non-short-circuit or queries both flags, 32 and 8; either returning true counts as a
        // notch.
        return this.checkSystemProperty(32) or this.checkSystemProperty(8)
    }

    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun checkSystemProperty(flag: Int): Boolean {
        try {
            val clazz: Class<*> = Class.forName(Base64DecryptUtils.decrypt(byteArrayOf(), 39))
            val method: Method = clazz.getMethod(Base64DecryptUtils.decrypt(byteArrayOf(), 15), Int::class.javaPrimitiveType)
            val `object`: Any? = method.invoke(clazz, flag)
            if (`object` != null) {
                return `object` as Boolean
            }
            throw NullPointerException(HexDecryptUtils.decrypt(byteArrayOf(), 146))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e2: NoSuchMethodException) {
            e2.printStackTrace()
            return false
        }
    }
}
