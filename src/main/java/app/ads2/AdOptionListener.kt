/*
 * AdStateHolder that takes its AdSettings at construction, used per network by AdFacade.setup.
 */
package app.ads2

import app.ads.AdStateHolder
import app.ads3.AdSettings

class AdOptionListener(option: AdSettings) : AdStateHolder(option)
