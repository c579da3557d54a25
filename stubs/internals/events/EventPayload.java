// Stand-in for Firebase's Event, a library internal the decompiler left in ActivityTaskRunnable.
package events;

public class EventPayload {
}
