package interfaces

/** Told when the user has given a nickname, or skipped it. */
interface NameInterface {
    /**
     * One callback covers both saving and skipping, and it carries no name.
     */
    fun onNameDone()
}
