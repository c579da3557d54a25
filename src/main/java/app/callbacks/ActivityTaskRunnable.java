/*
 * Runs one of four small tasks chosen by kind, which each constructor fixes together with the
 * matching target and argument, so run only casts what its own constructor stored. Kind 0 attaches
 * the collected thumbnail list to the slow/fast activity's RecyclerView and releases its
 * retriever. Kind 1 ends a scheduled job, and kind 2 fills a LateBoundProvider once and hands the
 * value to its waiting handler. Kind 3 delivers an event payload to the subscriber held as a map
 * entry's key, and any throwable from a task leaves run with its type unchanged.
 */
package app.callbacks;

import android.app.job.JobParameters;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.adapters.ThumbnailAdapter;
import components.ComponentRegistry;
import components.LateBoundProvider;
import components.ProviderSentinels;
import events.EventPayload;
import events.EventSubscriber;
import providers.DeferredValue;
import providers.ValueProvider;

import java.util.List;
import java.util.Map;

public final class ActivityTaskRunnable implements Runnable {
    // Selects which of the four tasks this runnable performs
    public final int kind;
    /**
     * Receiver of the task; its class follows kind: VideoSlowFastActivity,
     * JobInfoSchedulerService, LateBoundProvider or Map.Entry.
     */
    public final Object target;
    /**
     * Input for the task, paired with target by the constructor: thumbnail list, JobParameters,
     * ValueProvider or EventPayload.
     */
    public final Object argument;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    VideoSlowFastActivity videoSlowFastActivity = (VideoSlowFastActivity) target;
                    List list = (List) argument;
                    int defaultIndex = VideoSlowFastActivity.DEFAULT_INDEX;
                    videoSlowFastActivity.recyclerView = videoSlowFastActivity.findViewById(R.id.imagelistt);
                    ThumbnailAdapter adapter = new ThumbnailAdapter(list, videoSlowFastActivity);
                    videoSlowFastActivity.recyclerView.setHasFixedSize(true);
                    // Orientation 0 is horizontal and true reverses the layout, so items run from
                    // the right edge.
                    videoSlowFastActivity.recyclerView.setLayoutManager(new LinearLayoutManager(videoSlowFastActivity, 0, true));
                    videoSlowFastActivity.recyclerView.setAdapter(adapter);
                    // FrameThumbnailExtractor posts this runnable only after its frame loop ends,
                    // so every getFrameAtTime call is done before the release.
                    videoSlowFastActivity.retriever.release();
                    break;
                case 1:
                    JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                    JobParameters jobParameters = (JobParameters) argument;
                    int serviceFlag = JobInfoSchedulerService.l;
                    // false tells the scheduler not to reschedule this job.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    break;
                case 2:
                    LateBoundProvider lateBoundProvider = (LateBoundProvider) target;
                    ValueProvider valueProvider = (ValueProvider) argument;
                    int registryState = ComponentRegistry.state;
                    // A delegate other than the empty sentinel means provide already ran, so a
                    // second call throws.
                    if (lateBoundProvider.delegate != ProviderSentinels.emptyProvider) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    DeferredValue.ReadyHandler readyHandler;
                    // Handler and delegate swap under the provider's lock, and onReady runs only
                    // after the lock is released.
                    synchronized (lateBoundProvider) {
                        readyHandler = lateBoundProvider.handler;
                        lateBoundProvider.handler = null;
                        lateBoundProvider.delegate = valueProvider;
                    }
                    readyHandler.onReady(valueProvider);
                    break;
                default:
                    // Kind 3 and any other value land here; the entry's key is the subscriber.
                    Map.Entry entry = (Map.Entry) target;
                    ((EventSubscriber) entry.getKey()).handle((EventPayload) argument);
                    break;
            }
        } catch (Throwable t) {
            // rethrowUnchecked never returns; throwing its result only satisfies the compiler.
            throw rethrowUnchecked(t);
        }
    }

    // Passes checked exceptions from release() on without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it checks nothing and the original throwable is
        // thrown as is.
        throw (T) thrown;
    }

    public ActivityTaskRunnable(VideoSlowFastActivity videoSlowFastActivity, List list) {
        this.kind = 0;
        this.target = videoSlowFastActivity;
        this.argument = list;
    }

    public ActivityTaskRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.kind = 1;
        this.target = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public ActivityTaskRunnable(Map.Entry entry, EventPayload eventPayload) {
        this.kind = 3;
        this.target = entry;
        this.argument = eventPayload;
    }

    public ActivityTaskRunnable(LateBoundProvider lateBoundProvider, ValueProvider valueProvider) {
        this.kind = 2;
        this.target = lateBoundProvider;
        this.argument = valueProvider;
    }
}
