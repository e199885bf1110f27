package admodel

/**
 * One ad network's entry in the ad config (for AdMob: AdOptionListener with its settings and
 * initialization state).
 */
interface AdRequest2
