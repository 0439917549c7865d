/*
 * Decides at start-up between two screens: a web view for the stored selected server when its URL
 * is usable, or the form and saved-server list otherwise. Adding a server and tapping a saved one
 * both go through open, which stores the entry and the selection. openWebView then reads the URL
 * back from ServerStore rather than taking it as an argument. The webView field doubles as the
 * record of which screen is showing, and back uses it to go from the web view to a rebuilt list.
 */
package com.mivorio.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.sql.Timestamp;

import org.pimajted.infohub.R;

/**
 * Opens the selected server straight away when there is one; otherwise shows the form and the
 * saved servers. Back from the web view returns to the list.
 */
public class MainActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored selection the store yields an empty string, which the empty-input test
        // shows is not usable, so a first launch lands on the list.
        if (ServerStore.isUsableUrl(ServerStore.getSelectedUrl(this))) {
            openWebView();
        } else {
            showServers();
        }
    }

    private void showServers() {
        // Clearing the field marks the list as showing, so a later back press falls through to the
        // default behaviour.
        webView = null;
        setContentView(R.layout.activity_main);
        // The listener gets the row view itself; the adapter tags every row with its ServerEntry
        // on bind, which is what makes this cast valid.
        ServersAdapter adapter = new ServersAdapter(this, ServerStore.loadServers(this),
                row -> open((ServerEntry) row.getTag()));
        RecyclerView servers = findViewById(R.id.servers);
        servers.setLayoutManager(new LinearLayoutManager(this));
        servers.setAdapter(adapter);
        new ItemTouchHelper(new SwipeDeleteCallback(adapter)).attachToRecyclerView(servers);
        findViewById(R.id.connect).setOnClickListener(button -> connect());
    }

    private void connect() {
        EditText urlField = findViewById(R.id.server_url);
        // Trimming makes a field of only spaces count as empty and fail the check below.
        String url = urlField.getText().toString().trim();
        if (!ServerStore.isUsableUrl(url)) {
            urlField.setError(getString(R.string.error_no_url));
            return;
        }
        // The same instant serves as both the new entry's id and its last-used time.
        long now = System.currentTimeMillis();
        CheckBox usingNtlm = findViewById(R.id.using_ntlm);
        open(new ServerEntry(now, url, new Timestamp(now), url, usingNtlm.isChecked()));
    }

    private void open(ServerEntry server) {
        ServerStore.saveServer(server, this);
        ServerStore.saveSelectedUrl(server.getLoginUrl(), this);
        // This must come after the save, since openWebView loads whatever selection the store now
        // holds.
        openWebView();
    }

    private void openWebView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this view instead of leaving
        // the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ServerStore.getSelectedUrl(this));
        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            showServers();
        } else {
            super.onBackPressed();
        }
    }
}
