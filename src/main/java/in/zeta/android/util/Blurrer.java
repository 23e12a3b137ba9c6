package in.zeta.android.util;

import in.zeta.android.commons.threading.ThreadPoolService;

import javax.inject.Inject;

/**
 * The blur helper that the home and pay screens inject. It is built with the background thread
 * pool.
 */
public class Blurrer {
    private final ThreadPoolService threadPoolService;

    @Inject
    public Blurrer(ThreadPoolService threadPoolService) {
        this.threadPoolService = threadPoolService;
    }
}
