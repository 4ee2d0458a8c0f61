/*
 * Feeds JSON replies to one shared list parser and checks the outcome: status 1 with a data array
 * yields beans under "data", while status 0, auth_status 0 or a missing array makes parse throw
 * NetError.
 */
package com.zank.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.ixvono.android.snowball.bean.live.LiveBillboardIncome;
import com.ixvono.android.snowball.http.CodedServiceException;
import com.zank.lib.net.error.NetError;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server replies read by the parser LiveServiceImpl.queryIncomeBillboard sends its replies to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * The anonymous TypeToken subclass keeps the generic List<LiveBillboardIncome> type, which
     * erasure would drop, so the parser can build beans from the array.
     */
    private final Parsers.ListParser<LiveBillboardIncome> parser = new Parsers.ListParser<LiveBillboardIncome>(
            new TypeToken<List<LiveBillboardIncome>>() {
            }.getType());

    @Test
    @SuppressWarnings("unchecked")
    public void successfulReplyBecomesBeansUnderData() throws NetError {
        Map<String, Object> model = parser.parse(
                "{\"status\":1,\"data\":[{\"uid\":\"7\",\"username\":\"小明\",\"income\":\"520\"}]}");

        List<LiveBillboardIncome> board = (List<LiveBillboardIncome>) model.get("data");
        assertEquals(1, board.size());
        // The JSON keys username and income are read back through getNickname and getAmount.
        assertEquals("7", board.get(0).getUid());
        assertEquals("小明", board.get(0).getNickname());
        assertEquals("520", board.get(0).getAmount());
    }

    @Test
    public void failedStatusIsRefusedWithTheServersMessage() {
        try {
            parser.parse("{\"status\":0,\"msg\":\"余额不足\"}");
            // This is reached only if parse returns, so the test fails unless the status 0 reply
            // throws.
            fail();
        } catch (NetError e) {
            assertEquals("余额不足", e.getMessage());
        }
    }

    @Test
    public void expiredSessionIsRefusedWhateverTheStatus() {
        try {
            // auth_status 0 refuses even a status 1 reply, and its text comes from "message", not
            // "msg".
            parser.parse("{\"status\":1,\"auth_status\":0,\"message\":\"登录已过期\"}");
            fail();
        } catch (NetError e) {
            assertTrue(e.getCause() instanceof CodedServiceException);
            assertEquals("登录已过期", e.getMessage());
        }
    }

    @Test
    public void replyWithoutDataIsRefused() {
        try {
            // Status 1 alone is not enough; only the thrown type is checked.
            parser.parse("{\"status\":1}");
            fail();
        } catch (NetError expected) {
        }
    }
}
