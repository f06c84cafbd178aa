/*
 * Holds the views of one drawer row, looked up by id from the inflated layout, and passes clicks
 * on the row to the owning DrawerAdapter's public itemClickListener along with this holder's
 * position.
 */
package com.melvero.mca.go.common.drawer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sv.movistar.go.R;

/**
 * ViewHolder para el {@link DrawerAdapter}
 *
 */
public final class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private DrawerAdapter adapter;

    //views
    public View container;

    public TextView titleView;
    public View colorBar;
    public View arrowView;


    /**
     * Package-private so DrawerAdapter can bind it; it is shown only for MY_ACCOUNT_SUBSCRIPTIONS
     * items.
     */
    ImageView subscriptionIcon;

    public MenuViewHolder(View view, DrawerAdapter adapter) {
        super(view);
        // The listener goes on the whole inflated row, so a tap anywhere in the row counts as a
        // click.
        view.setOnClickListener(this);
        this.adapter = adapter;
        //views
        container= view.findViewById(R.id.container_item_menu);

        titleView = (TextView) view.findViewById(R.id.text_item_menu);
        colorBar = view.findViewById(R.id.color_item_menu);
        arrowView = view.findViewById(R.id.image_expandable_item_menu);


        subscriptionIcon = (ImageView) view.findViewById(R.id.image_item_drawer_list_secondary_subscription_icon);
    }

    @Override
    public final void onClick(final View v) {
        if(adapter.itemClickListener!=null){
            // The AdapterView argument is always null, so listeners should use only the view,
            // position and id.
            adapter.itemClickListener.onItemClick(null, this.itemView, getPosition(), getItemId());

        }


    }
}
