package app.util;

import common.OssClientHolder;
import flow.SharingPolicy;

public abstract class FlowDefaults {
   public static final SharingPolicy sharingPolicy;

   static {
      // Built once when the class loads and shared by every user.
      sharingPolicy = OssClientHolder.createPolicy(5000L, 2);
   }
}
