/*
 * server() starts the local AppServer before an activity is launched, so the activity's requests
 * have somewhere to go. waitFor drives the main looper until a condition holds. names lays a
 * RecyclerView out at a fixed size and reads the txtName text of each row it created.
 */
package com.cyrera.screenmirroring;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.AppServer;

/** The host's part for tests and the launcher: the server stand-in, waiting, reading a list. */
public class Host {

    public static AppServer server() throws Exception {
        // The port comes from the same string resource that the app builds its URLs from, so both
        // use the same port; AppServer.start keeps one server per process, so repeated calls give
        // back that server.
        return AppServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so a condition that already holds returns at
        // once.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // Work posted to the main looper runs only when idle() drains it here, so without this
            // call a result handed back to the main thread would never arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> names(RecyclerView recyclerView) {
        // A RecyclerView creates row views only during layout; a 480 by 800 pixel box gives the
        // rows room, and only rows that fit become children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            names.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }
}
