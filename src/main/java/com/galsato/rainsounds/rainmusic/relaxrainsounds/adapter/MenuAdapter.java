/*
 * Supplies menu rows to a list view from a list of menu items. Each row shows the item's title in
 * the shared app font, its background resource and its sound's icon. Rows are recycled: a row
 * built once keeps its looked-up child views in a holder stored as its tag, so later passes only
 * rebind data. The context must be an Activity, because its layout inflater is used.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.Manager;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.MenuItemObject;
import com.sounds.soundapp.quailsounds.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MenuItemObject> mList;

    /**
     * The list is held by reference, so changes the caller makes to it are seen by later getCount
     * and getView calls.
     */
    public MenuAdapter(Context context, ArrayList<MenuItemObject> mListItem) {
        mContext = context;
        this.mList = mListItem;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        MenuItemObject item = mList.get(position);

        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once; otherwise the holder saved by setTag is read back.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.item_list, parent, false);

            holder.tv_Title = row.findViewById(R.id.tv_title);
            holder.linear_parent = row.findViewById(R.id.linear_item);
            holder.imgIcon = row.findViewById(R.id.img_icon);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths because a recycled row still shows the previous item's
        // values.
        holder.tv_Title.setTypeface(Manager.getInstance(mContext).fontText);
        holder.tv_Title.setText(item.getTitle());

        holder.linear_parent.setBackgroundResource(item.getResoure_color());
        holder.imgIcon.setImageResource(item.getSoundObject().getResourceIconId());

        return row;
    }

    static class ViewHolder {
        TextView tv_Title;
        ImageView imgIcon;
        LinearLayout linear_parent;
    }

}
