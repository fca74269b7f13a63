/*
 * Holds one signed-in account's user name, open id and token, as filled in by AccountManager's
 * account callback, and puts all three, the token included, into its text form.
 */
package app.login.account;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;


public class LoginInfo implements AccountInfo {
    public String openId;
    public String token;
    public String userName;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[0], 156) + this.userName + "'" + Base64DecryptUtils.decrypt(new byte[0], 170) + this.openId + "'" + Base64DecryptUtils.decrypt(new byte[0], 112) + this.token + "'}";
    }
}
