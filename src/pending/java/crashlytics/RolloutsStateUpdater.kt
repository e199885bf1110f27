/*
 * Turns each rollout assignment of a RolloutsState into a CrashlyticsRolloutAssignment. Under a
 * lock, it replaces the stored route assignments with that list. A RolloutsUpdateTask carrying the
 * routes is submitted only when replaceRoutes returns true. The update message is logged on every
 * call, changed or not.
 */
package crashlytics

import androidx.appcompat.widget.u3_2
import app.core.ComponentHolder
import imageloader.ImageLoaderHolder
import app.rollout.CrashlyticsRolloutAssignment
import metadata.RolloutsUpdateTask
import app.rollout.RouteAssignments
import rollouts.RolloutAssignment
import rollouts.RolloutsState

class RolloutsStateUpdater(val userMetadata: u3_2) {
  fun updateRolloutsState(rolloutsState: RolloutsState) {
    val rolloutAssignmentList = rolloutsState.rolloutAssignments
    // Sized to the incoming list, since each assignment yields exactly one entry.
    val assignmentList = ArrayList<CrashlyticsRolloutAssignment>(rolloutAssignmentList.size)

    rolloutAssignmentList.forEach {
      val assignment = it as RolloutAssignment
      assignmentList.add(
        CrashlyticsRolloutAssignment(
          assignment.rolloutId,
          assignment.parameterKey,
          // Parameter values are cut to at most 256 characters.
          assignment.parameterValue.take(256),
          assignment.variantId,
          assignment.templateVersion
        )
      )
    }

    // Replacement, the read of routes and task submission all happen under one lock, so the task
    // sees the routes just set.
    synchronized(userMetadata.f as RouteAssignments) {
      if ((userMetadata.f as RouteAssignments).replaceRoutes(assignmentList)) {
        val routeAssignmentList = (userMetadata.f as RouteAssignments).routes
        (userMetadata.b as ComponentHolder).submitTask(
          RolloutsUpdateTask(userMetadata, routeAssignmentList, 0)
        )
      }
    }

    // Logged even when replaceRoutes returned false and no task was submitted.
    ImageLoaderHolder.DEFAULT.warn("Updated Crashlytics Rollout State", null)
  }
}
