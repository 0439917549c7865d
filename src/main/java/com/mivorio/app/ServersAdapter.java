/*
 * Adapts a list of saved servers to RecyclerView rows, showing each URL in a stock one-line
 * layout. The list is the caller's own, and removeServer changes it in place. That list backs both
 * getItemCount and binding, so the two stay in step.
 */
package com.mivorio.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each saved server's URL in a row, tagged with its entry for the click listener. A swipe
 * ends in removeServer, which drops the entry from the list and from storage.
 */
public class ServersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Positions from the RecyclerView index straight into this list; removing from it without
     * notifying the adapter would leave the two out of step.
     */
    private List<ServerEntry> servers;
    private View.OnClickListener onServerClick;

    public ServersAdapter(Context context, List<ServerEntry> servers, View.OnClickListener onServerClick) {
        this.context = context;
        this.servers = servers;
        this.onServerClick = onServerClick;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent is
        // passed only for layout params.
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, and binding works on itemView directly, so an empty subclass is
        // enough.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServerEntry server = servers.get(position);
        ((TextView) holder.itemView).setText(server.getUrl());
        // The tag and listener are set on every bind because recycled rows can move to another
        // entry; the one shared listener reads the entry from the tag.
        holder.itemView.setTag(server);
        holder.itemView.setOnClickListener(onServerClick);
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public void removeServer(int position) {
        // The entry leaves the list before notifyItemRemoved, so the count the adapter reports
        // already matches; an out-of-range position throws from List.remove.
        ServerStore.removeServer(servers.remove(position), context);
        notifyItemRemoved(position);
    }
}
