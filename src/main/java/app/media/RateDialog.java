/*
 * Shows a five-star rating dialog whose main button leads either to the app's store page or to the
 * feedback dialog. Tapping star n shows exit_star1 on stars 1 to n and exit_star on the rest, and
 * sets the message, the button text and goToStore, which only the fifth star sets to true. When
 * goToStore is true, the button opens the store and records RateAllow. When it is false, the
 * button resets RateAllow_count in the RatingApps preferences and opens FeedbackDialog. Both paths
 * then close this dialog.
 */
package app.media;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

public class RateDialog  extends Dialog {

    public TextView feedbackText, closeText;
    public Button rateButton;
    public ImageView star1, star2, star3, star4, star5;

    /**
     * Starts false, so pressing the button before tapping any star takes the feedback path.
     */
    public boolean goToStore = false;

    public RateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        feedbackText = findViewById(R.id.txt_views);
        rateButton = findViewById(R.id.btn_yes);
        closeText = findViewById(R.id.close_rate);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here writes no preferences, so neither RateAllow nor RateAllow_count
                // changes.
                dismiss();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if(RateDialog.this.goToStore) {
                    Uri uri = Uri.parse("market://details?id=" + RateDialog.this.getContext().getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen off the back stack once the user leaves
                    // it. MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task rather than
                    // inside this app's task.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        RateDialog.this.getContext().startActivity(intent);
                    } catch(ActivityNotFoundException e) {
                        RateDialog.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + RateDialog.this.getContext().getPackageName())));
                    }
                    // apply queues the write in the background, and commit then writes it
                    // synchronously, so the flag is stored before the handler goes on to dismiss.
                    SharedPreferences.Editor editor = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("RateAllow", true);
                    editor.apply();
                    editor.commit();
                } else {
                    // Both branches write to the same RatingApps preferences file, so RateAllow
                    // and RateAllow_count sit side by side there.
                    SharedPreferences.Editor resetEditor = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit();
                    resetEditor.putInt("RateAllow_count", 0);
                    resetEditor.apply();
                    resetEditor.commit();
                    // The feedback dialog is built on this dialog's context before the dismiss
                    // below, so it stays on screen after this one closes.
                    new FeedbackDialog(RateDialog.this.getContext()).show();
                }
                dismiss();
            }
        });

        // Stars 1 to 3 set the same text, colors and goToStore value and differ only in how many
        // images switch to exit_star1.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToStore = false;
                RateDialog.this.feedbackText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.bg_bluedark_main);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star);
                star3.setImageResource(R.drawable.exit_star);
                star4.setImageResource(R.drawable.exit_star);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToStore = false;
                RateDialog.this.feedbackText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.bg_bluedark_main);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star);
                star4.setImageResource(R.drawable.exit_star);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToStore = false;
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.feedbackText.setText("Oh no! \n Please leave us some feedback.");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.bg_bluedark_main);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star1);
                star4.setImageResource(R.drawable.exit_star);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four stars shows the positive message but leaves goToStore false, so the button
                // still opens the feedback dialog.
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.feedbackText.setText("We like you too! \n Thanks for your feedback.");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.bg_bluedark_main);
                RateDialog.this.goToStore = false;
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star1);
                star4.setImageResource(R.drawable.exit_star1);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this star enables the store path, switching the button to the store label
                // and the ad_round background.
                RateDialog.this.goToStore = true;
                RateDialog.this.feedbackText.setText("We like you too! \n Thanks for your feedback.");
                RateDialog.this.rateButton.setText("Go to play store");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.ad_round);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star1);
                star4.setImageResource(R.drawable.exit_star1);
                star5.setImageResource(R.drawable.exit_star1);
            }
        });
    }
}
