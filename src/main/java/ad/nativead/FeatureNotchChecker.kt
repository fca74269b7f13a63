/*
 * Detects a notch by asking the PackageManager whether a system feature, named by a
 * runtime-decrypted string, is declared.
 */
package ad.nativead

import android.content.Context
import android.content.pm.PackageManager
import com.android.lib.string.decrypt.Base64DecryptUtils

class FeatureNotchChecker : AppPlaceholder() {
    public override fun hasNotch(context: Context): Boolean {
        val packageManager: PackageManager? = context.packageManager
        return packageManager!!.hasSystemFeature(Base64DecryptUtils.decrypt(byteArrayOf(), 20))
    }
}
