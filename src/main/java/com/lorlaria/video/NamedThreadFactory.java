/*
 * Creates non-daemon threads at priority 4, named pool-common-N-thread-M, where N numbers each
 * factory and M numbers threads within it.
 */
package com.lorlaria.video;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    protected static final AtomicInteger poolNumber = new AtomicInteger(1);
    protected final AtomicInteger threadNumber = new AtomicInteger(1);
    protected final int priority;
    protected final ThreadGroup group;
    protected final String namePrefix;

    public NamedThreadFactory() {
        this.priority = 4;
        SecurityManager s = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, and the caller's group
        // otherwise.
        this.group = (s == null) ? Thread.currentThread().getThreadGroup() : s.getThreadGroup();
        
		// Because the counter is static, the first factory uses pool-common-1-thread- and the
		// second uses pool-common-2-thread-.
		this.namePrefix = "pool-common-" + poolNumber.getAndIncrement() + "-thread-";
    }

    public final Thread newThread(Runnable r) {
        Thread thread = null;

        try {
            thread = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(this.priority);
        } catch (Exception e){}
        
		// Null if building the thread threw, since the exception is swallowed.
		return thread;
    }
}
