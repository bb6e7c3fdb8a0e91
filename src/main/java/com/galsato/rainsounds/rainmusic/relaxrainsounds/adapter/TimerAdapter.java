/*
 * Lists sleep-timer choices as rows with a label and a radio button. The row whose minute value
 * equals the one saved under "timerset" in the "soundapp" preferences is checked. A click on a row
 * hands its TimerModel to the listener set through setOnItemClick. The adapter itself never writes
 * the preference, so the checked row follows whatever value is saved when rows are next drawn.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.TimerModel;
import com.sounds.soundapp.quailsounds.R;

import java.util.ArrayList;

public class TimerAdapter extends BaseAdapter {
    ArrayList<TimerModel> listTimer;
    Context mContext;

    public TimerAdapter(Context context, ArrayList<TimerModel> listTimer) {
        this.mContext = context;
        this.listTimer = listTimer;
    }

    @Override
    public int getCount() {
        return listTimer.size();
    }

    @Override
    public Object getItem(int position) {
        return listTimer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Preferences are read again on each call, so every drawn row reflects the value saved at
        // that moment.
        sharedPreferences = mContext.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        final TimerModel item = listTimer.get(position);

        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        final ViewHolder holder = new ViewHolder();
        // A fresh row and holder are built on each call, so nothing carries over from a previously
        // drawn row.
        View row = inflater.inflate(R.layout.item_timer, parent, false);
        holder.tv_timer = row.findViewById(R.id.tv_timer);
        holder.radioButton = row.findViewById(R.id.radio_timer);
        holder.parent = row.findViewById(R.id.parrent);
        // A minute value of 0 gives "No timer" and 1 gives "1 minute". Values from 3 to 40 give
        // "<n> minutes", and 60 and above are shown in hours by integer division, e.g. 120 / 60
        // gives "2 hours". A value with no case keeps the layout's own text.
        switch (item.minute) {
            case 0:
                holder.tv_timer.setText("No timer");
                break;
            case 1:
                holder.tv_timer.setText(item.minute + " minute");
                break;
            case 3:
            case 5:
            case 10:
            case 15:
            case 20:
                holder.tv_timer.setText(item.minute + " minutes");
                break;
            case 40:
                holder.tv_timer.setText(item.minute + " minutes");
                break;
            case 60:
                holder.tv_timer.setText(item.minute / 60 + " hour");
                break;
            case 120:
                holder.tv_timer.setText(item.minute / 60 + " hours");
                break;
            case 240:
                holder.tv_timer.setText(item.minute / 60 + " hours");
                break;
            case 480:
                holder.tv_timer.setText(item.minute / 60 + " hours");
                break;
        }
        // The saved value defaults to 0 when unset, which checks the "No timer" row.
        int selectedItem = sharedPreferences.getInt("timerset", 0);
        // isSelected is overwritten on every bind, so any earlier value on the model has no effect
        // on the display.
        if (item.minute == selectedItem) {
            item.isSelected = true;
        } else {
            item.isSelected = false;
        }

        holder.radioButton.setSelected(false);
        if (item.isSelected) {
            holder.radioButton.setChecked(true);
        } else
            holder.radioButton.setChecked(false);

        // setOnItemClick must have been called before a row is clicked, since the listener field
        // is used here without a check.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.selectedTimer(item);
            }
        });
        return row;
    }

    public interface onItemClick {
        void selectedTimer(TimerModel timer);
    }

    /**
     * Public, so it can also be assigned directly instead of through setOnItemClick.
     */
    public onItemClick listener;

    public void setOnItemClick(onItemClick onItemClick) {
        listener = onItemClick;
    }

    static class ViewHolder {
        TextView tv_timer;
        RadioButton radioButton;
        LinearLayout parent;
    }

    SharedPreferences sharedPreferences;

}
