/*
 * Binds a RecyclerView of drawer rows from two parallel arrays, titles and icons, and passes each
 * row click to the ClickListener given at construction, together with the row's adapter position.
 * The row count comes from titles alone, so icons needs at least as many elements; otherwise
 * binding a row throws ArrayIndexOutOfBoundsException.
 */
package com.quabevik.cash.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevik.cash.R;

/** The drawer's entries: titles[i] with icons[i]; a click reports the entry's position. */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * The arrays are kept as passed in, not copied.
     */
    private final String[] titles;
    private final int[] icons;
    private final ClickListener clickListener;

    public DrawerAdapter(String[] titles, int[] icons, ClickListener clickListener) {
        this.titles = titles;
        this.icons = icons;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_drawer, parent, false));
        // The listener is attached once per holder, not on every bind. The position is read when
        // the click happens, so a recycled holder reports the row it shows now; during a pending
        // layout change that position can be NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        holder.iconView.setImageResource(icons[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Looks up the title and icon views once, so onBindViewHolder only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView iconView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvDrawerTitle);
            iconView = itemView.findViewById(R.id.ivDrawerIcon);
        }
    }
}
