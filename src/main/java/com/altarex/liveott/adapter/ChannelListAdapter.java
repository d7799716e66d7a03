/*
 * Feeds a list of channel models into a RecyclerView, one row_channel row per entry showing its
 * chNo and chName. The RecyclerView asks for a holder, which looks up the two text views once,
 * then binds each position by reading the model at that index. The list is read live on every bind
 * and count, so after changing it the adapter must be notified before rows refresh, and it must
 * not be null.
 */
package com.altarex.liveott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarex.liveott.R;
import com.altarex.liveott.model.ChannelDataModel;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.MyViewHolder> {
    private Context context;
    private List<ChannelDataModel> channelData;

    public ChannelListAdapter(Context context, List<ChannelDataModel> channelData) {
        this.context = context;
        this.channelData = channelData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_channel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtChNo.setText(channelData.get(position).getChNo());
        holder.txtChName.setText(channelData.get(position).getChName());
    }

    @Override
    public int getItemCount() {
        return channelData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtChNo, txtChName;

        public MyViewHolder(View view) {
            super(view);
            txtChNo = view.findViewById(R.id.txtChNo);
            txtChName = view.findViewById(R.id.txtChName);
        }
    }
}
