/*
 * Runs each task immediately on the calling thread, using one shared static instance.
 */
package app.analytics;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
   public static final DirectExecutor instance = new DirectExecutor();

   @Override
   public final void execute(Runnable command) {
      command.run();
   }
}
