package result

/** A result an activity-result contract gives at once, without launching its intent. */
class SyncResult(val value: Any?)
