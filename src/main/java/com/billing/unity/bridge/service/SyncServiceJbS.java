/*
 * A JobService that refreshes the remote config when its job runs. schedule registers the job
 * under JOB_ID and requires any network.
 */
package com.billing.unity.bridge.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.brateno.yqlcuzjd.odsj.config.RemoteConfigHelper;

/**
 * Background sync from Android O on: the same sync as SyncService, run as a job.
 */
public class SyncServiceJbS extends JobService {
    /**
     * Scheduling again with this id replaces the pending job rather than adding a second one.
     */
    static final int JOB_ID = 1;

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, SyncServiceJbS.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        RemoteConfigHelper.fetchConfig();
        // Returning false tells the system the work is finished once this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
