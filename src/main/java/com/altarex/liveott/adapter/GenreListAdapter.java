/*
 * Shows each genre model as a row_genre row with its genre text in a RecyclerView. Holders find
 * txtGenre once when created; binding then only sets that text from the model at the given
 * position, and the item count is the list's current size, so the list must not be null.
 */
package com.altarex.liveott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarex.liveott.R;
import com.altarex.liveott.model.GenreDataModel;

import java.util.List;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.MyViewHolder> {
    private Context context;
    private List<GenreDataModel> genreData;

    public GenreListAdapter(Context context, List<GenreDataModel> genreData) {
        this.context = context;
        this.genreData = genreData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_genre, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtGenre.setText(genreData.get(position).getGenre());
    }

    @Override
    public int getItemCount() {
        return genreData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtGenre;

        public MyViewHolder(View view) {
            super(view);
            txtGenre = view.findViewById(R.id.txtGenre);
        }
    }
}
