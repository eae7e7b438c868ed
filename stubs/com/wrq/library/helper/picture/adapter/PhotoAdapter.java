// Stand-in for the base library's PhotoAdapter: a 3-column grid of photos, rows built in code.
package com.wrq.library.helper.picture.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wrq.library.helper.ImageLoader;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(PhotoAdapter adapter, View view, int position);
    }

    private final List<String> photos;
    private OnItemClickListener listener;

    public PhotoAdapter(List<String> photos) {
        this.photos = photos;
    }

    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, widthSpec); // square cells
            }
        };
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(2, 2, 2, 2);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Without a listener the cells stay unclickable, so taps reach the grid's own touch listener.
        if (listener != null) {
            view.setOnClickListener(v -> listener.onItemClick(this, v, holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.loadImage(photos.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }
}
