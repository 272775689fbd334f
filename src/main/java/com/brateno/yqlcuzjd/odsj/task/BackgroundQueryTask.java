/*
 * Reads a storage usage value through StorageUsageReader in doInBackground and passes it to
 * onPostExecute, which hands it to the callback as a primitive long.
 */
package com.brateno.yqlcuzjd.odsj.task;

import android.content.Context;

import sdk.core.base.util.BackgroundTask;

import com.brateno.yqlcuzjd.odsj.service.StorageUsageReader;

public class BackgroundQueryTask extends BackgroundTask<Void, Void, Long> {
    private Context context;
    private ResultCallback callback;

    public BackgroundQueryTask(Context c, ResultCallback cb) {
        this.context = c;
        this.callback = cb;
    }

    @Override
    protected Long doInBackground(Void... par) {
        return new StorageUsageReader(this.context).readValue();
    }

    @Override
    protected void onPostExecute(Long result) {
        if(this.callback != null) {
            // A null result becomes -1, so the callback always gets a number; with a null callback
            // nothing happens.
            long r = -1L;
            if(result != null) {
                r = result.longValue();
            }

            this.callback.onResult(r);
        }

    }

    public interface ResultCallback {
        void onResult(long value);
    }
}
