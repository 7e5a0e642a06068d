/*
 * Binds app entries into a RecyclerView, showing only each entry's name, and turns a tap on an
 * item's card into an ACTION_VIEW intent for that entry's app URL. The view holder finds the
 * tapped entry through getAdapterPosition at click time rather than the position given at bind.
 * That lets the listener, set once per holder, stay correct after the holder is reused. If no
 * activity can handle the URL, a toast is shown instead of the exception escaping.
 */
package com.cyrera.screenmirroring.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;

import java.util.ArrayList;

public class screen_AppListAdapterSplash extends RecyclerView.Adapter<screen_AppListAdapterSplash.AppListViewHolder> {
    ArrayList<screen_AppList> screenAppLists = new ArrayList<>();

    Context context;
    View view;
    LayoutInflater layoutInflater;

    public screen_AppListAdapterSplash(Context context, ArrayList<screen_AppList> screenAppLists) {
        this.context = context;
        // The caller's list is held by reference; getItemCount and the click handler read it live.
        this.screenAppLists = screenAppLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AppListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.screen_list_appstore_main, parent,false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int position) {
        holder.txtAppName.setText(screenAppLists.get(position).getAppName());
    }

    @Override
    public int getItemCount() {
        return screenAppLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder{
        TextView txtAppName;
        ImageView ivApp;
        LinearLayout cvApp;
        CardView card_view;

        public AppListViewHolder(@NonNull View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtName);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);
            // The listener is attached once, in the holder's constructor rather than in
            // onBindViewHolder, so rebinding adds no listeners.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_VIEW on the stored URL lets the system pick a handler;
                        // ActivityNotFoundException is thrown when none exists.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(screenAppLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(context,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
