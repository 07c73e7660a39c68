/*
 * Looks up the six child views of one product grid cell once, when the holder is created, and
 * keeps them in public fields so that binding a position writes straight to them without searching
 * the item view again.
 */
package com.evtevio.Timesofstyles.activity.Holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.OtherLib.TagContainerLayout;

/** ViewHolder of product_item_home_five, one cell of the product filter grid. */
public class SolventViewHoldersFour extends RecyclerView.ViewHolder {
    public TextView productnameone;
    public TextView txtamount;
    public CheckBox share;
    public TagContainerLayout mTagContainerLayout1;
    public ImageView imageView;
    public ImageView fav;

    public SolventViewHoldersFour(View itemView) {
        super(itemView);
        // Each lookup gives null if the inflated layout has no view with that id.
        productnameone = itemView.findViewById(R.id.productnameone);
        txtamount = itemView.findViewById(R.id.txtamount);
        share = itemView.findViewById(R.id.share);
        mTagContainerLayout1 = itemView.findViewById(R.id.mTagContainerLayout1);
        imageView = itemView.findViewById(R.id.imageView);
        fav = itemView.findViewById(R.id.fav);
    }
}
