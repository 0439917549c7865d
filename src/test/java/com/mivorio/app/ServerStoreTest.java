/*
 * Exercises ServerStore against real SharedPreferences under Robolectric: list ordering, one entry
 * per URL, removal, the selected URL, recovery from an unreadable stored list and building the
 * login URL. The entry helper reuses the URL as the fourth constructor argument and leaves NTLM
 * unset.
 */
package com.mivorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ServerEntry entry(long id, String url, long lastUsed) {
        return new ServerEntry(id, url, new Timestamp(lastUsed), url);
    }

    @Test
    public void savedServersComeBackMostRecentFirst() {
        ServerStore.saveServer(entry(1, "https://old.example", 1_000_000L), context);
        // This entry has no last-used time, to test where such an entry falls in the order.
        ServerStore.saveServer(new ServerEntry(3, "https://unused.example", null, "u"), context);
        ServerStore.saveServer(entry(2, "https://new.example", 9_000_000L), context);

        List<ServerEntry> servers = ServerStore.loadServers(context);
        assertEquals(3, servers.size());
        // Newest first by last-used time (9,000,000 ahead of 1,000,000), with the entry that has
        // no time after both.
        assertEquals("https://new.example", servers.get(0).getUrl());
        assertEquals("https://old.example", servers.get(1).getUrl());
        assertEquals("https://unused.example", servers.get(2).getUrl());
    }

    @Test
    public void savingAKnownUrlOnlyUpdatesItsNtlmFlag() {
        ServerStore.saveServer(entry(1, "https://a.example", 1_000_000L), context);
        // Same URL, but a different id, time, fourth argument and NTLM flag.
        ServerStore.saveServer(new ServerEntry(7, "https://a.example", new Timestamp(9_000_000L), "x", true), context);

        List<ServerEntry> servers = ServerStore.loadServers(context);
        assertEquals(1, servers.size());
        // The stored entry keeps its id of 1 and its time of 1,000,000 and takes only the true
        // NTLM flag from the second save.
        assertEquals(1, servers.get(0).getId());
        assertEquals(new Timestamp(1_000_000L), servers.get(0).getLastUsed());
        assertTrue(servers.get(0).isUsingNtlm());
    }

    @Test
    public void removalMatchesUrlAndId() {
        ServerStore.saveServer(entry(1, "https://a.example", 1_000_000L), context);
        ServerStore.saveServer(entry(2, "https://b.example", 2_000_000L), context);

        // The URL matches but id 9 does not, so nothing is removed; a removal needs both to match.
        ServerStore.removeServer(entry(9, "https://a.example", 0), context);
        assertEquals(2, ServerStore.loadServers(context).size());

        ServerStore.removeServer(entry(1, "https://a.example", 0), context);
        List<ServerEntry> servers = ServerStore.loadServers(context);
        assertEquals(1, servers.size());
        assertEquals("https://b.example", servers.get(0).getUrl());
    }

    @Test
    public void selectedUrlIsStoredWhenNoServerIsPinned() {
        // Before anything is saved, the selected URL reads as an empty string, not null.
        assertEquals("", ServerStore.getSelectedUrl(context));
        ServerStore.saveSelectedUrl("https://a.example", context);
        assertEquals("https://a.example", ServerStore.getSelectedUrl(context));
    }

    @Test
    public void unreadableStoredListGivesAnEmptyListAndIsKeptBySaves() {
        // The preference file name and the key must match the ones ServerStore uses, so that the
        // raw value written here is the one it reads.
        SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("server_urls", "not json").commit();
        assertTrue(ServerStore.loadServers(context).isEmpty());
        ServerStore.saveServer(entry(1, "https://a.example", 1_000_000L), context);
        // A save over an unreadable list first copies the old text under a separate key, then
        // writes a fresh list holding the new entry.
        assertEquals("not json", prefs.getString("server_urls_unreadable", null));
        assertEquals(1, ServerStore.loadServers(context).size());
        assertFalse(ServerStore.isUsableUrl("null"));
    }

    @Test
    public void loginUrlAddsTheNtlmBypassOnlyWithNtlm() {
        // Without NTLM the login URL is the URL unchanged; with it, the example shows the exact
        // text that is expected.
        assertEquals("https://a.example/", new ServerEntry(1, "https://a.example/", null, "a").getLoginUrl());
        assertEquals("https://a.example/login?ignore_ntlm=1/",
                new ServerEntry(1, "https://a.example/", null, "a", true).getLoginUrl());
    }
}
