// Stand-in for androidx.work's OneTimeWorkRequest (see Data): which worker to run once, with its input and tags.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Set<String> tags;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        inputData = builder.inputData;
        tags = builder.tags;
    }

    public static final class Builder {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = new Data.Builder().build();
        final Set<String> tags = new HashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data data) {
            inputData = data;
            return this;
        }

        /**
         * This builds no UUID id; WorkRequest in androidx.work has getId().
         */
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
