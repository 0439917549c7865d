/*
 * Drives MainActivity through its real views under Robolectric: typing and connecting, pressing
 * back, tapping a row and swiping one away. It checks which view fills the screen, what the
 * WebView loaded and what ServerStore holds afterwards. Tests that need stored data write it
 * before setupActivity, because onCreate reads the store to pick the first screen. List assertions
 * idle the main looper first so the RecyclerView has laid out its rows.
 */
package com.mivorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.sql.Timestamp;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pimajted.infohub.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static View content(MainActivity activity) {
        // The content frame's first child is whatever setContentView last set: either the WebView
        // or the inflated form layout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void addingAServerOpensItsLoginUrlAndListsIt() {
        // setupActivity runs onCreate through resume; with nothing selected yet, the form screen
        // is showing.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.server_url)).setText("https://a.example/");
        ((CheckBox) activity.findViewById(R.id.using_ntlm)).setChecked(true);
        activity.findViewById(R.id.connect).performClick();

        WebView webView = (WebView) content(activity);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // With NTLM ticked, the loaded URL is the login form of the typed address rather than the
        // address itself.
        assertEquals("https://a.example/login?ignore_ntlm=1/", shadowOf(webView).getLastLoadedUrl());

        WebViewHelper.runJavascript(webView, "document.title");
        // Robolectric's WebView shadow records a script instead of running it, so only the text
        // handed through by the helper is checked.
        assertEquals("document.title", shadowOf(webView).getLastEvaluatedJavascript());

        activity.onBackPressed();
        RecyclerView servers = activity.findViewById(R.id.servers);
        // Without idling, the RecyclerView has not yet laid out any children, and getChildAt would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, servers.getAdapter().getItemCount());
        assertEquals("https://a.example/", ((TextView) servers.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyUrlShowsAnErrorAndSavesNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.connect).performClick();

        assertNotNull(((EditText) activity.findViewById(R.id.server_url)).getError());
        assertTrue(ServerStore.loadServers(activity).isEmpty());
    }

    @Test
    public void aSavedSelectionOpensOnStart() {
        // The selection is seeded before the activity exists, so onCreate goes straight to the web
        // view.
        ServerStore.saveSelectedUrl("https://b.example", RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("https://b.example", shadowOf((WebView) content(activity)).getLastLoadedUrl());
    }

    @Test
    public void tappingASavedServerOpensIt() {
        // This entry has the NTLM flag set, which is why the tap below loads the login URL.
        ServerStore.saveServer(new ServerEntry(1, "https://d.example", new Timestamp(1_000_000L), "d", true),
                RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView servers = activity.findViewById(R.id.servers);
        shadowOf(Looper.getMainLooper()).idle();
        // The click reaches the adapter's shared listener, which opens the entry tagged on this
        // row.
        servers.getChildAt(0).performClick();

        assertEquals("https://d.example/login?ignore_ntlm=1/", shadowOf((WebView) content(activity)).getLastLoadedUrl());
    }

    @Test
    public void aLeftSwipeDeletesAServer() {
        ServerStore.saveServer(new ServerEntry(1, "https://c.example", new Timestamp(1_000_000L), "c"),
                RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView servers = activity.findViewById(R.id.servers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, servers.getChildCount());

        // Every event stays at the row's vertical middle, so the gesture is purely horizontal.
        float y = servers.getChildAt(0).getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        // Eleven events, 20 ms apart: a down at step 0, an up at step 10 and moves in between.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each step moves left by a tenth of the width from 5 pixels inside the right edge;
            // with a width of 1000, step 0 is at 995, step 5 at 495 and step 10 at -5, which
            // Math.max raises to 1.
            float x = servers.getWidth() - 5 - step * servers.getWidth() / 10f;
            servers.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, action, Math.max(x, 1), y, 0));
        }
        // Two seconds of idle time let the swipe-away animation finish, so the delete has happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, servers.getAdapter().getItemCount());
        assertTrue(ServerStore.loadServers(activity).isEmpty());
    }
}
