/*
 * Turns an ad-list response JSON into a List of AdData. The top-level status code must equal 1.
 * Any other value becomes a RequestException whose code and message come from AdStringTable, and
 * one particular failure also disables the exit float. On success, each element of the data array
 * is wrapped in an AdData, keeping the array's order.
 */
package com.vivo.mobilead.parse;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ResponseParser {
    /**
     * The size and type given at construction are read only in the failure path, to detect the
     * exit-float case.
     */
    private int adListSize;
    private int adListType;

    public AdListParser(int size, int type) {
        adListSize = size;
        adListType = type;
    }

    @Override
    public Object parseBody(JSONObject json) throws RequestException, JSONException {
        List<AdData> resultList = new ArrayList<AdData>();

        // parseJson already rejects null with 402123, so this check only matters for direct calls
        // to parseBody. It shares error 402121 with a missing data array.
        if (json == null) {
            throw new RequestException(402121,
                    HexDecryptUtils.decrypt(new byte[]{}, 95));
        }
        int code = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 118), json);
        String codeMsg = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 36), json);
        LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 101),
                Base64DecryptUtils.decrypt(new byte[]{}, 174) + code +
                        Base64DecryptUtils.decrypt(new byte[]{}, 50) + codeMsg);

        // Example: code 20240401 with size 5 and type 43 disables the exit float and then throws.
        // The same code with size 3 only throws.
        if (code != 1) {
            // 特定错误码与请求参数组合时，关闭退出浮层
            if (code == 20240401 && adListSize == 5 && adListType == 43) {
                ExitFloatManager.getInstance().setEnabled(false);
            }
            throw new RequestException(AdStringTable.decodeHexInt(code), AdStringTable.getStringOrDefault(code, codeMsg));
        }
        JSONArray dataList = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 228), json);

        if (dataList != null) {
            for (int i = 0; i < dataList.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object, which
                // aborts the whole list rather than skipping that element.
                AdData data = new AdData(dataList.getJSONObject(i));
                resultList.add(data);
            }
            // An empty data array returns an empty list, not an error.
            return resultList;
        } else {
            throw new RequestException(402121, HexDecryptUtils.decrypt(new byte[]{}, 95));
        }
    }
}
