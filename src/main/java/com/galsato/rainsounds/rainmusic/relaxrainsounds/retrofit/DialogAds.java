/*
 * Shows a full-screen ad dialog whose image is loaded with Glide from the ad's image source and
 * sends the user to the store page for the advertised app. Both the image and the close button
 * also finish the host activity, so the dialog must be created with an Activity context. Closing
 * dismisses the dialog, while tapping the image calls gotoStore first.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sounds.soundapp.quailsounds.R;

public class DialogAds extends Dialog {
    Context context;
    MyAds myAds;
    ImageView mImageView;
    ImageView mImageViewClose;
    public DialogAds(Context context, MyAds myAds) {
        super(context);
        this.myAds = myAds;
        this.context = context;
    }

    /**
     * Applies the match-parent size again once the window is shown, after onCreate has set the
     * content and the background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_ads);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mImageView = findViewById(R.id.imvAds);
        mImageViewClose = findViewById(R.id.btn_close);
        // Loads the image at 400 by 700 pixels rather than at its source size.
        Glide.with(context).load(myAds.getImage()).override(400,700).into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStore(myAds);
                ((Activity) context).finish();
            }
        });
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Turns the web store link into a market URI by removing the web prefix, so a link ending in
     * id=a.b becomes the market details URI for a.b; a link without that prefix is passed through
     * whole. If no app handles the market scheme, the original web link is opened instead.
     */
    public void gotoStore(MyAds myAds) {
        String removeString = "https://play.google.com/store/apps/details?id=";
        String packages = myAds.getLink().replace(removeString, "");
        Uri uri = Uri.parse("market://details?id=" + packages);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store as a separate document task that is not kept in history
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(myAds.getLink())));
        }
    }
}
