package com.vivo.mobilead.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.parse.AdListParser;
import com.vivo.mobilead.stub.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequest2Test {

    @Test
    public void anEncryptedRequestIsSentAndTheParseErrorComesBack() throws Exception {
        AdServer server = new AdServer();
        // The SDK gets its app id before any request is built.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        try {
            // type 0 sets no method (the names of GET and POST are hidden), so the connection's own GET is sent
            new NetworkRequest2(new NetworkRequest(0, server.address() + "/ad/list", null, null, new AdListParser(3, 0)))
                    .doRequest();
            // doRequest must throw; returning normally fails the test.
            fail("no error");
        } catch (RequestException e) {
            // the answer's charset name is hidden too, so the body cannot be read: "no data"
            assertEquals(402121, e.getCode());
        } finally {
            server.stop();
        }
        // The last logged request is checked, since others may come before it.
        assertTrue(server.requests().toString(), server.requests().get(server.requests().size() - 1).startsWith("GET /ad/list"));
    }
}
