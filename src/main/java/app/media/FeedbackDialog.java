/*
 * Shows a dialog with a comment box and two text buttons. A text watcher sets the submit label to
 * black while the box is empty and to the primary color once it holds text. "Not now" just closes
 * the dialog. Submit shows a prompt and stays open when the box is empty; otherwise it thanks the
 * user and closes. Only the text's length is checked.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

public class FeedbackDialog extends Dialog {
    public TextView notNowText, submitText;
    public EditText commentInput;
    public FeedbackDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.dialog_feedback);

        notNowText = findViewById(R.id.txt_notnow);
        submitText = findViewById(R.id.txt_submit);
        commentInput = findViewById(R.id.edit_views);

        commentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole text after the edit, so deleting the last character turns the
                // label back to black.
                if (s.length() == 0) {
                    FeedbackDialog.this.submitText.setTextColor(FeedbackDialog.this.getContext().getResources().getColor(R.color.black));
                    return;
                }
                submitText.setTextColor(FeedbackDialog.this.getContext().getResources().getColor(R.color.colorPrimary));
            }

            public void afterTextChanged(Editable s) {
            }
        });

        notNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box itself rather than the label color, so the check does not depend
                // on the watcher having run.
                if(commentInput.getText().length() == 0) {
                    Toast.makeText(getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
    }
}
