// Stand-in for androidx.work's WorkerParameters (see Data): the input and tags a worker is created with.
package androidx.work;

import java.util.Set;

/**
 * Unlike androidx.work, this class has no getters such as getInputData() or getTags().
 */
public final class WorkerParameters {
    final Data inputData;
    final Set<String> tags;

    WorkerParameters(Data inputData, Set<String> tags) {
        this.inputData = inputData;
        this.tags = tags;
    }
}
