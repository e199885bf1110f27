package app.scan.flow

import com.google.firebase.FirebaseApp

/**
 * Wraps one FirebaseApp so it can be passed wherever an AlleDorResultViewModel is expected.
 */
class FirebaseAppHolder(val firebaseApp: FirebaseApp) : AlleDorResultViewModel
