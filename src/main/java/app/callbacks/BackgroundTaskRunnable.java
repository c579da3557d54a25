/*
 * Runs one of two jobs, chosen by the constructor used. A playback handler is sent message 0
 * unless it is already flagged as scheduled. An o5.b_2 payload has its entry reread under two
 * locks, and rebuilt and saved when entry.i() holds. The entry is then passed to manager.i and an
 * o5.a_2 is queued.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoTomp3Activity;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Set only by the constructors, 0 with a PlaybackHandler payload and 1 with an o5.b_2 payload,
     * and run() casts payload by this value.
     */
    public final int type;
    public final Object payload;

    @Override
    public final void run() {
        // type 0 restarts the playback handler, type 1 refreshes the stored installation entry
        switch (type) {
            case 0:
                VideoTomp3Activity.PlaybackHandler playbackHandler = (VideoTomp3Activity.PlaybackHandler) this.payload;
                // The flag is set before sending, so a repeat run while it stays true sends no
                // second message.
                if (!playbackHandler.isScheduled) {
                    playbackHandler.isScheduled = true;
                    playbackHandler.sendEmptyMessage(0);
                }
                return;
            case 1:
                o5.b_2 manager = (o5.b_2) payload;
                Object lock = o5.b_2.m;
                q5.d_2 entry = null;
                // Locking the static o5.b_2.m makes runs for every manager take turns through the
                // read, rebuild and save below.
                synchronized (o5.b_2.m) {
                    com.google.firebase.a_2 firebaseApp = manager.a;
                    firebaseApp.a();
                    p0.t_2 fileLock = p0.t_2.b(firebaseApp.a, "generatefid.lock");
                    try {
                        entry = manager.c.b();
                        if (entry.i()) {
                            String token = manager.f(entry);
                            q5.c_2 persistence = manager.c;
                            q5.a_2.b_2 builder = (q5.a_2.b_2) entry.j();
                            builder.a = token;
                            builder.b(q5.c_2.a_2.UNREGISTERED);
                            entry = builder.a();
                            persistence.a(entry);
                        }
                    } finally {
                        if (fileLock != null) {
                            fileLock.f();
                        }
                    }
                }
                // Runs after both locks are released, with the saved entry or, when i() was false,
                // the entry as read.
                manager.i(entry);
                manager.i.execute(new o5.a_2(manager, false));
                return;
            // Neither constructor sets another type, so this is not reached.
            default:
                return;
        }
    }

    public BackgroundTaskRunnable(VideoTomp3Activity.PlaybackHandler playbackHandler) {
        type = 0;
        this.payload = playbackHandler;
    }

    public BackgroundTaskRunnable(o5.b_2 manager) {
        type = 1;
        this.payload = manager;
    }

}
