package com.tencent.settings;

/** Writes SettingsProvider's queued inserts to the database until the provider shuts down. */
final class SettingsWriterThread extends Thread {

    private final SettingsProvider provider;

    SettingsWriterThread(SettingsProvider provider) {
        super("SettingsWriter");
        this.provider = provider;
    }

    @Override
    public void run() {
        while (!provider.shutdownRequested) {
            try {
                provider.writeRecord((PendingWrite) provider.writeQueue.take());
            } catch (InterruptedException e) {
                // shutdown drains what is left
            }
        }
    }
}
