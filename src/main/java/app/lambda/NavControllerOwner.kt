package app.lambda

/** Marks the view model that keeps a nav controller's per-destination view model stores. */
interface NavControllerOwner
