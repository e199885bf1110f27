/*
 * Does all its work in a static initializer. It builds a stack frame whose class is the _COROUTINE
 * prefix plus the simple name of f_2, placed at this initializer's own file and line. It also
 * looks up two class names, each with a fixed fallback.
 */
package app.concurrent;

import coroutines.BaseContinuationImpl;
import result.ResultWrapper;
import util.CoroutineUtils;

public abstract class DebugConstants {
   public static final int initMarker;

   // Builds an artificial "_COROUTINE" frame and resolves the debug class names; the results are not kept.
   static {
      initMarker = 0;
      Throwable exception = new Exception();
      String simpleName = androidx.camera.core.f_2.class.getSimpleName();
      // Index 0 of a freshly created exception's stack trace is the frame that created it, which
      // here is this initializer.
      StackTraceElement element = exception.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());

      Object baseName;
      try {
         ResultWrapper.Companion companion = ResultWrapper.companion;
         baseName = BaseContinuationImpl.class.getCanonicalName();
      } catch (Throwable error) {
         ResultWrapper.Companion companion = ResultWrapper.companion;
         baseName = CoroutineUtils.createFailure(error);
      }
      // A failed lookup is wrapped by createFailure, so exceptionOrNull is non-null and the
      // literal fully qualified name is used instead.
      String baseContinuationImplClassName = (String) (ResultWrapper.exceptionOrNull(baseName) != null
            ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : baseName);

      Object recoveryName;
      try {
         recoveryName = DebugConstants.class.getCanonicalName();
      } catch (Throwable error) {
         ResultWrapper.Companion companion = ResultWrapper.companion;
         recoveryName = CoroutineUtils.createFailure(error);
      }
      String stackTraceRecoveryClassName = (String) (ResultWrapper.exceptionOrNull(recoveryName) != null
            ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : recoveryName);
   }
}
