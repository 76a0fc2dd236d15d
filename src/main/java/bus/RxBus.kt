package bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The app's event bus: post an event, and every subscriber of its type receives it. */
class RxBus private constructor() {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <E> toObservable(type: Class<E>): Observable<E> = subject.ofType(type)

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault() = instance
    }
}
