package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MarketClickListener implements View.OnClickListener {
    public final Activity activity;

    public MarketClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens this app's own store page through a market: URI; startActivity throws
        // ActivityNotFoundException if no installed app handles that scheme.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
