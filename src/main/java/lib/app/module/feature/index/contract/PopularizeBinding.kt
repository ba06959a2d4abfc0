package lib.app.module.feature.index.contract

/** What the popularize page binds besides its own views; nothing yet. */
interface PopularizeBindingApi

/**
 * Has no members, as its interface declares none.
 */
class PopularizeBinding : PopularizeBindingApi
