package com.vivo.mobilead.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.mobilead.http.RequestException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {
    // The response's key names are hidden and read as "": one value stands for code, message and list.

    private static int codeOf(JSONObject body) throws Exception {
        // parseJson is expected to throw; its code is the result.
        try {
            new AdListParser(3, 0).parseJson(body);
        } catch (RequestException e) {
            return e.getCode();
        }
        // fail throws, so the return below is never reached; Java still needs it.
        fail("no error");
        return 0;
    }

    @Test
    public void aServerCodeOtherThanOneIsTheError() throws Exception {
        // Any code other than 1 is thrown back as the error code itself.
        assertEquals(20001, codeOf(new JSONObject().put("", 20001)));
    }

    @Test
    public void codeOneWithoutAnAdListIsNoData() throws Exception {
        // Code 1 with no list gives 402121, "no data".
        assertEquals(402121, codeOf(new JSONObject().put("", 1)));
    }

    @Test
    public void noBodyIsItsOwnError() throws Exception {
        try {
            // A null body has its own code, 402123.
            new AdListParser(3, 0).parseJson(null);
            fail("no error");
        } catch (RequestException e) {
            assertEquals(402123, e.getCode());
        }
    }
}
