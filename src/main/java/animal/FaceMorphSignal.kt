/*
 * Puts the view model into the loading state by emitting it.
 */
package animal

class FaceMorphSignal(private val owner: AnimalViewModel) {

    suspend operator fun invoke() {

        owner.mutableState.emit(LoadingState.INSTANCE)
    }
}
