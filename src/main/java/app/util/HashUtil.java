/*
 * Hashes strings with MessageDigest and turns the digest into text. digestToHex formats it with
 * Integer.toHexString, while hashString formats it through toHex and byteToHex, which look up each
 * half-byte in HEX_DIGITS. Both catch every exception: digestToHex then returns an empty string.
 */
package app.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtil
{
  /**
   * Indexed by a half-byte value from 0 to 15, so it must keep exactly sixteen entries.
   */
  public static final String[] HEX_DIGITS = { HexDecryptUtils.decrypt(new byte[] {}, 10), Base64DecryptUtils.decrypt(new byte[] {}, 236), HexDecryptUtils.decrypt(new byte[] {}, 142), HexDecryptUtils.decrypt(new byte[] {}, 111), HexDecryptUtils.decrypt(new byte[] {}, 224), HexDecryptUtils.decrypt(new byte[] {}, 69), HexDecryptUtils.decrypt(new byte[] {}, 101), Base64DecryptUtils.decrypt(new byte[] {}, 251), Base64DecryptUtils.decrypt(new byte[] {}, 66), Base64DecryptUtils.decrypt(new byte[] {}, 51), HexDecryptUtils.decrypt(new byte[] {}, 70), HexDecryptUtils.decrypt(new byte[] {}, 20), HexDecryptUtils.decrypt(new byte[] {}, 121), Base64DecryptUtils.decrypt(new byte[] {}, 234), Base64DecryptUtils.decrypt(new byte[] {}, 162), Base64DecryptUtils.decrypt(new byte[] {}, 77) };

  public static String digestToHex(String input)
  {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(
        Base64DecryptUtils.decrypt(new byte[] { 118, 47, 118, 79, 10 }, 242));
      // getBytes uses the platform default charset, so the digest depends on it for non-ASCII
      // input.
      byte[] digest = messageDigest.digest(input.getBytes());
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < digest.length; i++) {
        // ORing with 0xFFFFFF00 always gives eight hex characters, and substring(6) keeps the last
        // two; for example byte 0x0A gives "ffffff0a", and "0a" is kept.
        String str = Integer.toHexString(0xFFFFFF00 | digest[i] & 0xFF);
        builder.append(str.substring(6));
      }
      return builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String hashString(String src) {
    String dstMessage = null;
    try {
      dstMessage = new String(src);
      MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[] {}, 22));
      dstMessage = toHex(md.digest(dstMessage.getBytes()));
    }
    catch (Exception e) {
    }
    // If hashing fails, the unhashed copy of the input comes back; null input makes the String
    // copy throw, so null is returned.
    return dstMessage;
  }

  public static String toHex(byte[] bytes) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
      buffer.append(byteToHex(bytes[i]));
    return buffer.toString();
  }

  public static String byteToHex(byte b) {
    int n = b;
    // Example: b = -1 becomes 255, so d1 = 15 and d2 = 15, and both characters come from
    // HEX_DIGITS[15].
    if (n < 0) n += 256;
    int d1 = n / 16;
    int d2 = n % 16;
    return HEX_DIGITS[d1] + HEX_DIGITS[d2];
  }
}
