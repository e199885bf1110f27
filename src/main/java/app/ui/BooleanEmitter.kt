package app.ui

class BooleanEmitter(private val owner: ActionViewModel, private val flag: Boolean) {

    suspend operator fun invoke(){
        // Sends the flag fixed at construction to moduleFlow.
        owner.moduleFlow.emit(flag)
    }


}
