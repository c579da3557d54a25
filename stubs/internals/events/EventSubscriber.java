// Stand-in for Firebase's EventHandler, a library internal the decompiler left in
// ActivityTaskRunnable.
package events;

public interface EventSubscriber {
    void handle(EventPayload event);
}
