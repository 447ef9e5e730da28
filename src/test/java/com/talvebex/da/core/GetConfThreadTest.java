/*
 * Robolectric tests of the config fetch at SDK start. The reply ends up in DaStar's JSON together
 * with lreqt and pgname, and it is saved to CONF_FILE in the app's files folder. A later start
 * within zqt reuses the saved config without a request. Other tests check what cleancs, an empty
 * ism, isdebug in the saved file and an unreachable server leave in the config.
 */
package com.talvebex.da.core;

import static com.torvavel.history.ola.TestApp.CONF_FILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavel.history.ola.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GetConfThreadTest {

    /**
     * The saved config's path in the app's files folder.
     */
    private File saved() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), CONF_FILE);
    }

    private JSONObject readSaved() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(saved().toPath()), StandardCharsets.UTF_8));
    }

    private void writeSaved(JSONObject json) throws Exception {
        // mkdirs lets a test seed the file before the SDK has created the folder.
        saved().getParentFile().mkdirs();
        Files.write(saved().toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aFetchIsDecodedStoredSavedAndReusedWithinZqt() throws Exception {
        TestApp.freshStart("{\"isad\":true,\"adaid\":\"5001\",\"zqt\":30}");
        // The request count after the first fetch, used to show that the next start sends none.
        int requests = TestApp.server.requests();
        JSONObject json = DaStar.get().getJson();
        assertTrue(DaStar.get().isGetDataStatus());
        assertEquals("5001", json.get("adaid"));
        // isad and zqt are read back as the strings "true" and "30", although the reply sent a
        // boolean and a number.
        assertEquals("true", json.get("isad"));
        assertEquals("30", json.get("zqt"));
        assertTrue(json.getLong("lreqt") > 0);
        // pgname, one of the device and app fields, also ends up in the stored config.
        assertEquals("com.torvavel.history.ola", json.get("pgname"));
        assertEquals("5001", readSaved().get("adaid"));

        // A second start within zqt 30 sends no request and keeps adaid 5001 instead of taking the
        // new 6002.
        TestApp.start("{\"adaid\":\"6002\"}");
        assertEquals(requests, TestApp.server.requests());
        assertTrue(DaStar.get().isGetDataStatus());
        assertEquals("5001", DaStar.get().get("adaid", ""));
    }

    @Test
    public void cleancsResetsTheCountsAndAnEmptyIsmIsNotStored() throws Exception {
        writeSaved(new JSONObject("{\"ncount\":5,\"fcount\":3,\"ism\":\"keep\"}"));
        // cleancs zeroes the saved ncount and fcount and is not itself stored; an empty ism leaves
        // the saved "keep" in place.
        TestApp.start("{\"cleancs\":true,\"ism\":\"\"}");
        JSONObject json = DaStar.get().getJson();
        assertEquals(0, json.getInt("ncount"));
        assertEquals(0, json.getInt("fcount"));
        assertEquals("keep", json.get("ism"));
        assertFalse(json.has("cleancs"));
    }

    @Test
    public void isdebugInTheSavedFileDropsIt() throws Exception {
        TestApp.freshStart("{\"adaid\":\"5001\"}");
        int requests = TestApp.server.requests();
        // Adding isdebug to the saved file makes the next start fetch again, which is one more
        // request, and replace the config rather than merge it, so adaid is gone.
        writeSaved(readSaved().put("isdebug", true));

        TestApp.start("{\"isad\":false}");
        assertEquals(requests + 1, TestApp.server.requests());
        assertFalse(DaStar.get().getJson().has("adaid"));
        assertEquals("false", DaStar.get().get("isad", ""));
    }

    @Test
    public void aServerThatCannotBeReachedStillEndsWithTheStatusSetAndNoKeys() throws Exception {
        // With no reachable server the status still ends true, and neither isad nor lreqt is
        // stored.
        TestApp.freshStart(null);
        assertTrue(DaStar.get().isGetDataStatus());
        assertFalse(DaStar.get().getJson().has("isad"));
        assertFalse(DaStar.get().getJson().has("lreqt"));
    }
}
