/*
 * Stands in for ProgressManager's ProgressListener (me.jessyan:progressmanager), which no registry
 * serves: told of the progress of a download registered under its URL, or of its failure.
 */
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
