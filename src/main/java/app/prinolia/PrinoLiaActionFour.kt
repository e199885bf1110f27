package app.prinolia

import com.dorlevan.cam.main.action.PrinoLiaAction

/**
 * Adds no members to PrinoLiaActionHolder. Only its type sets it apart.
 */
class PrinoLiaActionFour(action: PrinoLiaAction) : PrinoLiaActionHolder(action) {

}
