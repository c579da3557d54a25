/*
 * Asks the user for consent and permissions. The screen shows a description and an Allow button,
 * and on creation a cancelable privacy dialog opens over it, with its Allow and Not now actions
 * handled by listener classes. The Allow button and any returning activity result both run
 * Permissions.check with an empty permission array and a PermissionResultHandler for this
 * activity. Back does not close the screen: it increments AdsConfig.adClickCount and opens
 * ExitActivity.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import callbacks.PermissionResultHandler;
import callbacks.PrivacyAllowClickListener;
import callbacks.PrivacyNotNowClickListener;
import callbacks.PrivacyPolicySpan;

import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ExitActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.Objects;

public class PermissionActivity extends AppCompatActivity {
    public AppCompatTextView descriptionText;

    public LinearLayout allowButton;
    public TextView privacyText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, whatever the requestCode or resultCode, so coming back from any
        // started activity repeats the permission check.
        Permissions.check(PermissionActivity.this, new String[0], null, null, new PermissionResultHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        descriptionText = findViewById(R.id.txt_dec);
        allowButton = findViewById(R.id.btn_allow);


        Dialog dialog = new Dialog(PermissionActivity.this, R.style.Theme_AppCompat_Dialog);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.privacy_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout allow = dialog.findViewById(R.id.allow);
        RelativeLayout notnow = dialog.findViewById(R.id.notnow);

        allow.setOnClickListener(new PrivacyAllowClickListener(this, dialog));

        notnow.setOnClickListener(new PrivacyNotNowClickListener(this, dialog));

        privacyText = dialog.findViewById(R.id.txt1);

        SpannableStringBuilder spannable;
        String text = "Welcome to use Audio Video Mixer -  In order to protect your personal rights and interests, Please carefully read all terms and condition ";

        spannable = new SpannableStringBuilder(text);

        spannable.append("Privacy Policy");

        int pos = spannable.length();
        // The prefix text is 138 characters long, so after the 14-character phrase is appended,
        // pos is 152 and this span covers 138 to 152, exactly the phrase.
        spannable.setSpan(new PrivacyPolicySpan(this), pos - 14, pos, 0);

        // This color span uses the same range as fixed numbers, so it matches the phrase only
        // while the prefix stays 138 characters; changing the text shifts it.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 138, 152, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets ClickableSpan objects in the text receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannable, TextView.BufferType.SPANNABLE);

        dialog.show();

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionActivity permissionActivity = PermissionActivity.this;
                Objects.requireNonNull(permissionActivity);
                Permissions.check(permissionActivity, new String[0], null, null, new PermissionResultHandler(permissionActivity));
            }
        });

        descriptionText.setText(getResources().getString(R.string.permission_txt1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.permission_txt2));

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays on the back stack beneath
        // ExitActivity.
        AdsConfig.adClickCount++;
        startActivity(new Intent(this, ExitActivity.class));
    }
}
