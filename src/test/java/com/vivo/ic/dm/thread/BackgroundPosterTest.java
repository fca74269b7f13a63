package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPosterTest {

    @Test
    public void delayedPostFromTheWorkerThreadWaitsItsDelay() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        AtomicBoolean ranBeforeReturn = new AtomicBoolean();
        Runnable delayed = () -> ran.set(true);
        CountDownLatch outerDone = new CountDownLatch(1);
        BackgroundPoster.post(() -> {
            BackgroundPoster.postDelayedWithPriority(delayed, 60_000L, Thread.NORM_PRIORITY);
            ranBeforeReturn.set(ran.get());
            outerDone.countDown();
        });
        try {
            assertTrue("the posted runnable ran on the worker", outerDone.await(1, TimeUnit.SECONDS));
            assertFalse(ranBeforeReturn.get());
        } finally {
            BackgroundPoster.cancel(delayed);
        }
    }
}
