/*
 * The field is static, so every reader in the process shares one value, and it stays 0 until it is
 * first set.
 */
package app.media;

/**
 * When a player last finished, as PlaybackCompletionListener records it (System.currentTimeMillis).
 */
public class PlaybackTracker {
    public static long lastCompletionTime;
}
