/*
 * Collects feedback. The send click checks the inputs in a fixed order: email present, email
 * format, then the three rating bars. The first failing check shows its own toast and stops. Only
 * when all pass is a FeedbackRequest, given this activity and two listeners, added to a Volley
 * queue; handling the reply is left to those listeners.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.FeedbackErrorListener;
import app.callbacks.FeedbackRequest;
import app.callbacks.FeedbackResponseListener;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import com.android.volley.toolbox.Volley;

public class FeedBackActivity extends AppCompatActivity {
    public EditText emailedit,suggestionedit;
    public TextView sendbutton;
    public RatingBar ratebar,exprate,rate;
    public String EmailPattern;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        emailedit=findViewById(R.id.edit_text);
        suggestionedit=findViewById(R.id.suggesion);
        sendbutton=findViewById(R.id.send);
        ratebar=findViewById(R.id.uirate);
        exprate=findViewById(R.id.exprate);
        rate=findViewById(R.id.rate);

        EmailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

        sendbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This check uses the untrimmed text while the pattern check trims it. So "  "
                // passes here, but trimmed to "" it fails the pattern and gets the invalid-address
                // toast.
                if (!emailedit.getText().toString().equals("")) {

                    if (emailedit.getText().toString().trim().matches(EmailPattern)) {
                        // getRating() is 0 when no star is set, so any non-zero rating passes.
                        // Order: R.id.uirate, then R.id.exprate, then R.id.rate.
                        if (ratebar.getRating() != 0) {
                            if (exprate.getRating() != 0) {
                                if (rate.getRating() != 0) {
                                    FeedbackRequest stringR = new FeedbackRequest(FeedBackActivity.this, 1, "http://www.feedback-host.example/Wedding/index.php", new FeedbackResponseListener(FeedBackActivity.this), new FeedbackErrorListener(FeedBackActivity.this));
                                    // Volley.newRequestQueue builds and starts a new queue on each
                                    // call, so every successful click uses its own queue.
                                    Volley.newRequestQueue(FeedBackActivity.this).add(stringR);
                                }else {
                                    Toast.makeText(getApplicationContext(), "Please Give Rate Star", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(getApplicationContext(), "Please Experience Rate Star", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(), "Please User Interface Rate Star", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Your Email", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
