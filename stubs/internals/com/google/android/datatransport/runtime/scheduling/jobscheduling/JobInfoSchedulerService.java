// Stand-in for datatransport's JobInfoSchedulerService, a library internal the decompiler left
// in ActivityTaskRunnable; never started.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int l;
}
