// Stand-in for datatransport's upload JobService (u: the static read R8 left behind).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int u;
}
