// Stand-in for the game SDK's background task base: runs on the shared thread pool.
package sdk.core.base.util;

import android.os.AsyncTask;

public abstract class BackgroundTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {
    @SafeVarargs
    public final void executeTask(Params... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
