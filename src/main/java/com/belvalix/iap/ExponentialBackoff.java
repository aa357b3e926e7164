/*
 * Runs a task on the main looper after a delay that doubles with each run and is capped at a
 * maximum, and it stops scheduling once the run count reaches the attempt limit. reset() starts
 * the count again from zero.
 */
package com.belvalix.iap;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class ExponentialBackoff {
    private final long baseDelayMillis; // 初始重试延迟时间（毫秒）
    private final long maxDelayMillis; // 最大重试延迟时间（毫秒）
    private final int maxAttempt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int attempt = 0;

    public ExponentialBackoff(int maxAttempts, long baseDelayMillis, long maxDelayMillis) {
        this.maxAttempt = maxAttempts;
        this.baseDelayMillis = baseDelayMillis;
        this.maxDelayMillis = maxDelayMillis;
    }

    // 计算当前延迟时间
    private long calculateDelay() {
        // With base 1000 and max 8000, attempts 0 to 4 give 1000, 2000, 4000 and 8000, then 16000,
        // which is clamped to 8000.
        long delay = (long) (baseDelayMillis * Math.pow(2, attempt)); // 指数增加延时
        return Math.min(delay, maxDelayMillis); // 限制最大延时
    }

    // 执行带指数退避和自定义日志的重试逻辑
    public void retry(Runnable task) {
        if (!canRetry()) {
            System.out.println("Max attempts reached. Stopping retries.");
            return;
        }

        long delay = calculateDelay();
        handler.postDelayed(() -> logRetryAndRun(delay, task), delay);
    }

    private void logRetryAndRun(long delay, Runnable task) {
        System.out.printf(Locale.getDefault(),"Retrying in %d ms (Attempt: %d/%d)%n", delay, attempt + 1, maxAttempt);
        // The count goes up only when the posted task actually runs, so the next retry() computes
        // its delay from the updated attempt.
        attempt++;
        task.run();
    }


    // 重置重试次数
    public void reset() {
        attempt = 0;
    }

    // 判断是否可以继续重试
    public boolean canRetry() {
        return attempt < maxAttempt;
    }
}
