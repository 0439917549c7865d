package com.mivorio.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.pimajted.infohub.R;

public class ServerStore {
    /**
     * Returns a new mutable list, empty when nothing is stored or the stored JSON cannot be read,
     * so callers may change it. It is sorted most recent first, entries without a last-used time
     * last. Unreadable JSON is moved to "server_urls_unreadable", so the next save does not erase it.
     */
    public static List<ServerEntry> loadServers(Context context) {
        // load exisitng server list from shared prefs
        SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);

        List<ServerEntry> server_urls;

        if (prefs.contains("server_urls")) {
            try {
                server_urls = new ArrayList<>(Arrays.asList((new Gson()).fromJson(prefs.getString("server_urls", null), ServerEntry[].class)));

                // now sort them in DESCENDING order of "last_used"
                Collections.sort(server_urls, new Comparator<ServerEntry>() {
                    @Override
                    public int compare(ServerEntry o1, ServerEntry o2) {
                        if (o1.getLastUsed() == null || o2.getLastUsed() == null) {
                            return Boolean.compare(o1.getLastUsed() == null, o2.getLastUsed() == null);
                        }
                        return o2.getLastUsed().compareTo(o1.getLastUsed());
                    }
                });
            } catch (Exception e) {
                // deserializing or sorting may throw; keep the unreadable JSON aside and fall back to an empty list
                prefs.edit().putString("server_urls_unreadable", prefs.getString("server_urls", null))
                        .remove("server_urls").commit();
                server_urls = new ArrayList<>();
            }

            return server_urls;
        }

        return new ArrayList<>();
    }

    /**
     * An entry with a matching URL only gets its NTLM flag updated. Its id, name and last-used
     * time stay as they were, so a second save does not move the entry up the sort order.
     */
    public static void saveServer(ServerEntry chosen, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);

        List<ServerEntry> server_urls = loadServers(context);

        boolean is_matched = false;

        for (int i = 0; i < server_urls.size(); i++) {
            if (server_urls.get(i).getUrl().equals(chosen.getUrl())) {
                server_urls.get(i).setUsingNtlm(chosen.isUsingNtlm());
                is_matched = true;
                break;
            }
        }

        if (!is_matched) {
            server_urls.add(chosen);
        }

        // set the saved list to the new list
        prefs.edit().putString("server_urls", (new Gson()).toJson(server_urls)).commit();
    }

    public static void saveSelectedUrl(String url, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);

        prefs.edit().putString("selected_server_url", url).commit();
    }

    /**
     * Treats the literal text "null" as unusable as well as null or blank, since a string resource
     * can hold that text.
     */
    public static boolean isUsableUrl(String url) {
        return url != null && !url.trim().isEmpty() && !"null".equals(url);
    }

    /**
     * The resource URL wins only when using_active_directory is 0 or 1; any other value falls
     * through to the stored selection. A missing selection returns "".
     */
    public static String getSelectedUrl(Context context) {
        // an app url embedded in the resources takes precedence
        if (isUsableUrl(context.getString(R.string.app_url))) {
            if (context.getResources().getInteger(R.integer.using_active_directory) == 1) {
                // Appending "/login..." to a URL that already ends in "/" gives "//login"; the
                // replace removes the doubled slash.
                return (context.getString(R.string.app_url) + "/login?ignore_ntlm=1/").replace("//login", "/login");
            } else if (context.getResources().getInteger(R.integer.using_active_directory) == 0) {
                return context.getString(R.string.app_url);
            }
        }

        SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);

        // otherwise return the stored selected server url
        return prefs.getString("selected_server_url", "");
    }

    /**
     * Removal matches by equals, meaning URL and id together, so an entry stored with another id
     * is kept.
     */
    public static void removeServer(ServerEntry server, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mivorio_prefs", Context.MODE_PRIVATE);
        List<ServerEntry> server_urls = loadServers(context);

        server_urls.remove(server);

        prefs.edit().putString("server_urls", (new Gson()).toJson(server_urls)).commit();
    }
}
