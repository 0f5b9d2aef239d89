package com.tencent.qlauncher.compatibility;

/**
 * Life stages of a {@link CompatAsyncTask}: not started yet, running, and done (finished or cancelled).
 */
public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
