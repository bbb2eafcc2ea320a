package com.lordenix.profile;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import app.util.Base64Encoder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ApiServer;

/** What the profile tests share: the server, a signed-in user and waiting for the server's answer. */
final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    static ApiServer server() {
        ApiServer server = ApiServer.start();
        server.reset();
        return server;
    }

    /** Signs a user in on the server, as the login screen does, and returns the id it gave. */
    static String signIn(ApiServer server, String socialId, String name) throws Exception {
        String json = "{\"getusers\":{\"id\":\"" + socialId + "\",\"name\":\"" + name + "\",\"type\":\"fb\",\"action\":\"login\"}}";
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(Base64Encoder.encodeBase64(json), "UTF-8"));
        new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.BASE_URL + "getuserssocialinfo").post(body).build()).execute().close();
        return server.userIdBySocialId(socialId);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("the server's answer came in time", condition.getAsBoolean());
    }

    /** The names that the region dialog now showing lists (none while another dialog shows). */
    static List<String> regionRows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog == null ? null : dialog.findViewById(com.lordenix.R.id.list_search);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            names.add(((android.widget.TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return names;
    }

    /** Taps the row of that name in the region dialog now showing. */
    static void pickRegion(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(com.lordenix.R.id.list_search);
        int index = regionRows().indexOf(name);
        list.getAdapter().getView(index, null, list).performClick();
        assertTrue(!dialog.isShowing());
    }
}
