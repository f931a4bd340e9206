/*
 * Shows calendar events in a RecyclerView, one row per EventItem with its title and either its
 * time span or an all-day label. onCreateViewHolder inflates the rows from a layout, and
 * onBindViewHolder fills them from the current list. setEvents swaps that list and redraws every
 * row. A row tap goes to the EventClickListener given at construction, if there is one.
 */
package ru.garbetor.deskclock.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.TimeFormat;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    private List<EventItem> events;
    private final EventClickListener listener;

    public EventAdapter(List<EventItem> items, EventClickListener listener) {
        // A null list becomes an empty one, so getItemCount can call size without a check.
        this.events = items == null ? new ArrayList<EventItem>() : items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, int position) {
        // The holder keeps the bound item. The tap handler below then reports the item the holder
        // shows at tap time, even after the holder is recycled for another position.
        holder.item = events.get(position);
        // allDay is the raw calendar flag: 0 means a timed event, and any other value is treated
        // as all day.
        if (events.get(position).getAllDay() == 0) {
            holder.contentView.setText(TimeFormat.formatEventTime(holder.titleView.getContext(), events.get(position).getBeginTime(), events.get(position).getEndTime()));
        } else {
            holder.contentView.setText(R.string.all_day);
        }
        holder.titleView.setText(events.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onEventClick(holder.item);
                }
            }
        });
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_event, parent, false));
    }

    public void setEvents(List<EventItem> events) {
        // The list is kept by reference, not copied. notifyDataSetChanged rebinds every row, since
        // no finer change is known.
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public interface EventClickListener {
        void onEventClick(EventItem item);
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView contentView;
        public final View itemView;
        public EventItem item;

        public EventViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = view.findViewById(R.id.item_title);
            contentView = view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
}
