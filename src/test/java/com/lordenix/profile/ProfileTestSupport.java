/*
 * Helpers that read and tap the rows of the list_search list in the latest dialog, so several
 * profile tests drive the region picker the same way.
 */
package com.lordenix.profile;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the profile tests share: the region dialog. */
final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    /** The names that the region dialog now showing lists (none while another dialog shows). */
    static List<String> regionRows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog, or one without list_search, gives a null list, so the loop never runs
        // and an empty list is returned.
        ListView list = dialog == null ? null : dialog.findViewById(com.lordenix.R.id.list_search);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter with no recycled view, and must be a
            // TextView for this cast to hold.
            names.add(((android.widget.TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return names;
    }

    /** Taps the row of that name in the region dialog now showing. */
    static void pickRegion(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(com.lordenix.R.id.list_search);
        // The name must be one of the listed rows; otherwise indexOf returns -1.
        int index = regionRows().indexOf(name);
        list.getAdapter().getView(index, null, list).performClick();
        // Tapping a row is expected to close the dialog as well as pick the region.
        assertTrue(!dialog.isShowing());
    }
}
