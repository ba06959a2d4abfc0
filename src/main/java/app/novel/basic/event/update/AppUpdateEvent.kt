package app.novel.basic.event.update

/** Asks that the app's version be checked. */
class AppUpdateEvent
