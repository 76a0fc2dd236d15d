package event

/** A value sent once to the page (a message, a step done). */
class Event<out T>(val content: T)
