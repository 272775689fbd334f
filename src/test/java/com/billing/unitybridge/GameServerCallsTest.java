/*
 * Checks the calls that fetch data from the game server started in AppTestSupport: remote config
 * with a fallback to the last stored answer, home config, gift codes, server time, and the level
 * and testing configs sent to Unity at launch. DATA is the String[] that getConfigString takes;
 * only its first and sixth entries are filled.
 */
package com.billing.unitybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;

public class GameServerCallsTest extends AppTestSupport {
    private static final String[] DATA = {"1.2.3.4", "", "", "", "", "US", "", "", "", ""};

    @Test
    public void configComesFromServerAndFallsBackToStoredAnswer() throws Exception {
        launch();
        String config = UnityPlayerActivity.getConfigString("true", DATA);
        assertEquals(1, new JSONObject(config).getInt("vungle_ad"));
        // With "false" as the first argument, the same text as the "true" call must come back.
        assertEquals(config, UnityPlayerActivity.getConfigString("false", DATA));
        assertTrue(UnityPlayerActivity.isVungleFucOpen());

        controller.pause().stop().destroy();
        // After stopping the server and relaunching, mConfigString is null, yet getConfigString
        // must still return the earlier text, so the answer is expected to outlast the activity.
        GameServer.stop();
        launch();
        assertNull(activity.mConfigString);
        assertEquals(config, UnityPlayerActivity.getConfigString("false", DATA));
    }

    @Test
    public void homeConfigIsNullUntilLoaded() throws Exception {
        launch();
        // Right after launch the home config is still null; one more settle brings it in.
        assertNull(UnityPlayerActivity.getHomeConfig());
        settle();
        assertEquals("Welcome back!", new JSONObject(UnityPlayerActivity.getHomeConfig()).getString("news"));
    }

    @Test
    public void giftCodesAreCheckedByServer() throws Exception {
        launch();
        UnityPlayerActivity.verifyGiftCode("WELCOME2026");
        settle();
        UnityPlayerActivity.verifyGiftCode("NOT-A-CODE");
        // An unknown code and an empty code each give one error callback, while only the valid
        // code gets a reward answer.
        UnityPlayerActivity.verifyGiftCode("");
        settle();
        List<String> answers = unity("OnGiftCodeVerificationCallback");
        assertEquals(500, new JSONObject(answers.get(0)).getJSONObject("reward").getInt("coins"));
        assertEquals(1, answers.size());
        assertEquals(2, unity("OnGiftCodeVerificationError").size());
    }

    @Test
    public void serverTimeReachesUnity() {
        launch();
        UnityPlayerActivity.requestServerTime();
        UnityPlayerActivity.syncTimestamp();
        settle();
        for (String method : Arrays.asList("OnServerTime", "OnSyncTimestamp")) {
            // Each method must receive a millisecond time within a minute of this machine's clock,
            // as the server runs here.
            long time = Long.parseLong(unity(method).get(0));
            assertTrue(Math.abs(System.currentTimeMillis() - time) < 60_000);
        }
    }

    @Test
    public void levelAndTestingConfigReachUnityAtStart() throws Exception {
        launch();
        assertEquals(3, new JSONObject(unity("OnLevelConfig").get(0)).getInt("version"));
        JSONObject testing = new JSONObject(unity("OnTestingConfig").get(0));
        assertEquals(30, testing.getInt("ad_limit_time"));
        assertEquals(1, testing.getInt("iap_guide_test_type"));
    }
}
