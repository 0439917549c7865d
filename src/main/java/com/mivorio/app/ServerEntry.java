/*
 * Holds one saved server and builds the URL used to log in to it. The entry records the server's
 * id, base URL, display name, last-used time and whether it signs in with NTLM.
 */
package com.mivorio.app;

import java.sql.Timestamp;

public class ServerEntry {
    private long id;
    private String url;
    private String name;
    private Timestamp last_used;
    /**
     * Stays false unless the five-argument constructor or setUsingNtlm sets it.
     */
    private boolean usingNtlm = false;

    public ServerEntry(long id, String url, Timestamp last_used, String name) {
        this.id = id;
        this.url = url;
        this.last_used = last_used;
        this.name = name;
    }

    public ServerEntry(long id, String url, Timestamp last_used, String name, boolean usingNtlm) {
        this.id = id;
        this.url = url;
        this.last_used = last_used;
        this.name = name;
        this.usingNtlm = usingNtlm;
    }

    public long getId() {
        return id;
    }

    public void setUsingNtlm(boolean value) { usingNtlm = value; }

    public String getUrl() { return url; }

    public boolean isUsingNtlm() { return usingNtlm; }

    public String getLoginUrl() {
        if (!usingNtlm) {
            return url;
        } else {
            // Appends the login path, then collapses a doubled slash. For example, url "a/" first
            // gives "a//login?ignore_ntlm=1/", which then becomes "a/login?ignore_ntlm=1/".
            return (url + "/login?ignore_ntlm=1/").replace(
                "//login", "/login"
            );
        }
    }

    public Timestamp getLastUsed() { return last_used; }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }

        if (!(obj instanceof ServerEntry)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        ServerEntry entry = (ServerEntry) obj;
        // Two entries are equal when both URL and id match; the name, last-used time and NTLM flag
        // play no part.
        return getUrl().equals(entry.getUrl()) && getId() == entry.getId();
    }
}
