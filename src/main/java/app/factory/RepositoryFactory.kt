package app.factory

/** Builds a repository from its dependencies, given in the order its companion documents. */
abstract class RepositoryFactory<T> {
    /**
     * args is untyped, so create must cast each item in the order its companion documents.
     */
    abstract fun create(args: Array<Any>): T
}
