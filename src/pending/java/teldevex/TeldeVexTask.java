/*
 * Holds the values for one organic report and, when run, passes the fixed type and channel along
 * with afStatus and gaCampaign to the reporter, then clears the owner's channelTask.
 */
package teldevex;

import app.interop.MultiTargetAdapter;
import usertype.ReferrerType;

/**
 * Reports a fixed organic result: source 4, GP_ORGNIC and "unknown_teldevex", whatever campaign
 * or media values were passed in.
 */
public final class TeldeVexTask implements Runnable {
    public final String afCampaign;
    public final String afMedia;
    public final String afStatus;
    public final int source;
    public final String defaultChannel = "unknown_teldevex";
    public final ReferrerType channelType = ReferrerType.GP_ORGNIC;
    public final String gaCampaign;
    public final String gaMedium;
    public final String gaSource;

    public final LifecycleCollectTask owner;

    /**
     * Arguments map in order to afStatus, gaCampaign, gaSource, gaMedium, afMedia and afCampaign;
     * source is always set to 4 here.
     */
    public TeldeVexTask(LifecycleCollectTask owner, String str, String str2, String str3, String str4, String str5, String str6) {
        this.owner = owner;
        this.source = 4;
        this.afStatus = str;
        this.gaCampaign = str2;
        this.gaSource = str3;
        this.gaMedium = str4;
        this.afMedia = str5;
        this.afCampaign = str6;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TeldeVexTask task = this;
        TeldeVexReporter.getInstance(task.owner.context).reportTeldeVex(new MultiTargetAdapter(20, task), 2, task.source, task.channelType, task.defaultChannel, task.afStatus, task.gaCampaign);
        // Clearing channelTask after the report call leaves the owner with no pending channel
        // task.
        task.owner.channelTask = null;
    }
}
