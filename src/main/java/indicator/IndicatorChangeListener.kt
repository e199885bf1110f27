package indicator

/**
 * Marks a listener an IndicatorSeekBar reports its progress to.
 */
interface IndicatorChangeListener
