// Stand-in of FTB Chunks' client: the executor map work runs on.
package dev.ftb.mods.ftbchunks.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FTBChunksClient {
    public static final ExecutorService MAP_EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Map Executor");
        thread.setDaemon(true);
        return thread;
    });

    private FTBChunksClient() {}
}
