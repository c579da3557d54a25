/*
 * Turns the player's audioPath into a content uri and sends it with an ACTION_SEND intent that is
 * limited to one app package. When nothing can take the intent, a toast is shown instead.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

import java.io.File;

/**
 * Sends the played audio to WhatsApp through the app's FileProvider, or says to install it when no
 * WhatsApp activity takes the intent (as the video player does).
 */
public class WhatsappShareClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public WhatsappShareClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // The authority must match the provider declared for this package, and the file must lie
        // under a path that provider exposes. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(player, player.getPackageName() + ".provider", new File(player.audioPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity returns null when no installed activity takes the intent, so
        // startActivity is reached only when one does.
        if (intent.resolveActivity(player.getPackageManager()) != null) {
            player.startActivity(intent);
        } else {
            Toast.makeText(player, "Install Whatsapp!", Toast.LENGTH_SHORT).show();
        }
    }
}
