/*
 * Feeds a list or grid of app entries, where each cell shows a name and an icon loaded by Glide
 * and plays a zoom animation when bound. getView reuses rows through a ViewHolder stored as the
 * view's tag, and it inflates and sizes a row only when no convertView is offered. Every bind then
 * rewrites the text, the image and the animation, because a reused row still shows its previous
 * item.
 */
package com.cyrera.screenmirroring.SplashExit.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;

import java.util.ArrayList;

public class screen_AppListAdapterBack extends BaseAdapter {
    ArrayList<screen_AppList> screenAppLists = new ArrayList<>();
    int width;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public screen_AppListAdapterBack(Activity activity, ArrayList<screen_AppList> screenAppLists) {
        this.activity = activity;
        // The caller's list is kept by reference, not copied.
        this.screenAppLists = screenAppLists;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return screenAppLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the screen_AppList at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder viewHolder;
        width = activity.getResources().getDisplayMetrics().widthPixels;
        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.screen_list_appstore_back, parent, false);
            // Each new cell is a third of the screen width wide, e.g. 1080 px gives 360 px; reused
            // cells keep the width they were created with.
            vi.setLayoutParams(new ViewGroup.LayoutParams(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.llApp = vi.findViewById(R.id.llApp);
            viewHolder.imgIcon = vi.findViewById(R.id.imgLogo);
            viewHolder.txtname = vi.findViewById(R.id.txtName);
            vi.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) vi.getTag();
        }
        viewHolder.txtname.setText(screenAppLists.get(position).getAppName());
        Glide.with(activity)
                .load(screenAppLists.get(position).getAppImage()).placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.imgIcon);
        // The animation restarts on every bind, including rebinds of a reused row.
        viewHolder.llApp.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoominout));

        System.gc();
        return vi;
    }

    static class ViewHolder {
        TextView txtname;
        ImageView imgIcon;
        LinearLayout llApp;
    }

}
