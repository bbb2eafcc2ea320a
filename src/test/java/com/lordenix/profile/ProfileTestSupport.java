package com.lordenix.profile;

import static com.lordenix.global.AppTestSupport.post;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/** What the profile tests share: a signed-in user and the region dialog. */
final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    /** Signs a user in on the server, as the login screen does, and returns the id it gave. */
    static String signIn(ApiServer server, String socialId, String name) throws Exception {
        post("getuserssocialinfo", "getusers", new JSONObject().put("id", socialId).put("name", name).put("type", "fb").put("action", "login"));
        return server.userIdBySocialId(socialId);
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
