/*
 * Maps small integer type codes to storage keys and reads or writes int and byte-array values
 * under those keys through MmkvStorage. Byte arrays are kept as hex strings, converted by
 * DeviceInfoCollector on the way in and out. Codes 12 and 23 are the int entries, and 19 to 22, 24
 * and 25 are the byte entries. Other codes are ignored on write and give a default on read. init
 * has an empty body, so no setup call is needed first.
 */
package app.ui.widget.text.store.prefs;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;

import app.util.MmkvStorage;

public final class KeyValueStore {

    public static void init(Context context) {
    }

    /**
     * An unknown code returns before any storage call, so the empty starting key is never written.
     */
    public static void putIntByKey(int dataType,int value) {
        String varKey ="";
        switch (dataType){
            case 12:{
                varKey =   HexDecryptUtils.decrypt(new byte[]{}, 52);
                break;
            }
            case 23:{
                varKey =HexDecryptUtils.decrypt(new byte[]{}, 234);
                break;
            }
            default:
                return;
        }
        MmkvStorage.putInt(varKey,value);
    }

    /**
     * Returns 0 for an unknown code, for a missing entry and when the storage read throws, because
     * the exception is only printed. A caller cannot tell these cases apart from a stored 0.
     */
    public static int getIntByKey(int dataType) {
        int value =0;
        switch (dataType){
            case 12:{
                try {
                    value=    MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 159),0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            case 23:{
                try {
                    value=    MmkvStorage.getInt(HexDecryptUtils.decrypt(new byte[]{}, 39),0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
        }
        return value;
    }

    /**
     * An unknown code returns a zero-length array. A missing entry is read as an empty string and
     * passed to hexToBytes, so the result then depends on that helper.
     */
    public static byte[] getBytesByKey(int dataType) {
        String varKey = "";
        switch (dataType){
            case 19:{
                varKey = Base64DecryptUtils.decrypt(new byte[]{}, 27);
                break;
            }
            case 20:{
                varKey = HexDecryptUtils.decrypt(new byte[]{}, 186);
                break;
            }
            case 21:{
                varKey = HexDecryptUtils.decrypt(new byte[]{}, 137);
                break;
            }
            case 22:{
                varKey = HexDecryptUtils.decrypt(new byte[]{}, 18);
                break;
            }
            case 24:{
                varKey = HexDecryptUtils.decrypt(new byte[]{}, 58);
                break;
            }
            case 25:{
                varKey = Base64DecryptUtils.decrypt(new byte[]{}, 250);
                break;
            }
            default:
                return "".getBytes();
        }
        String value = MmkvStorage.getString(varKey, "");
        return DeviceInfoCollector.hexToBytes(value);
    }

    /**
     * bytesToHex turns the array into a hex string before it is stored, the reverse of the
     * hexToBytes step that getBytesByKey applies. An unknown code stores nothing.
     */
    public static void putBytesByKey(int dataType, byte[] value) {
        String key= "";
        switch (dataType){
            case 19:{
                key = Base64DecryptUtils.decrypt(new byte[]{}, 230);
                break;
            }
            case 20:{
                key = Base64DecryptUtils.decrypt(new byte[]{}, 78);
                break;
            }
            case 21:{
                key = HexDecryptUtils.decrypt(new byte[]{}, 58);
                break;
            }
            case 22:{
                key= Base64DecryptUtils.decrypt(new byte[]{}, 67);
                break;
            }
            case 24:{
                key = HexDecryptUtils.decrypt(new byte[]{}, 55);
                break;
            }
            case 25:{
                key =HexDecryptUtils.decrypt(new byte[]{}, 150);
                break;
            }
            default:
                return;
        }

        MmkvStorage.putString(key,DeviceInfoCollector.bytesToHex(value));
    }


}
