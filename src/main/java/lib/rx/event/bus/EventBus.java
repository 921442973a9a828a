package lib.rx.event.bus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's message bus between screens, built on an RxJava {@link PublishSubject}: events are
 * posted under a string tag and observed by tag and type. The last sticky event of each tag is
 * kept, so an observer of the sticky stream that subscribes later still receives it first.
 */
public class EventBus {

    private static volatile EventBus instance;

    /** Every posted event, wrapped with its tag; serialized so any thread may post. */
    private final Subject<TaggedEvent> bus = PublishSubject.<TaggedEvent>create().toSerialized();

    /** The last sticky event posted under each tag. */
    private final Map<String, Object> stickyEvents = Collections.synchronizedMap(new HashMap<>());

    /**
     * Returns the one bus of the app, creating it on first use.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * The same bus as {@link #getInstance()}.
     */
    public static EventBus getDefault() {
        return getInstance();
    }

    /**
     * The same bus as {@link #getInstance()}.
     */
    public static EventBus instance() {
        return getInstance();
    }

    /**
     * Hands event to every current observer of tag whose type matches it.
     */
    public void post(String tag, Object event) {
        bus.onNext(new TaggedEvent(tag, event));
    }

    /**
     * The same as {@link #post(String, Object)}.
     */
    public void send(String tag, Object event) {
        post(tag, event);
    }

    /**
     * Keeps event as the sticky event of tag, then posts it to the current observers.
     */
    public void postSticky(String tag, Object event) {
        stickyEvents.put(tag, event);
        post(tag, event);
    }

    /**
     * The events posted under tag from now on that are instances of type.
     */
    public <T> Observable<T> toObservable(final String tag, final Class<T> type) {
        return bus.filter(e -> e.tag.equals(tag) && type.isInstance(e.event))
                .map(e -> type.cast(e.event));
    }

    /**
     * The same as {@link #toObservable(String, Class)}.
     */
    public <T> Observable<T> observe(String tag, Class<T> type) {
        return toObservable(tag, type);
    }

    /**
     * The same as {@link #toObservable(String, Class)}.
     */
    public <T> Observable<T> on(String tag, Class<T> type) {
        return toObservable(tag, type);
    }

    /**
     * Like {@link #toObservable(String, Class)}, but each subscriber first receives the sticky
     * event kept for tag, if there is one of that type.
     */
    public <T> Observable<T> toObservableSticky(final String tag, final Class<T> type) {
        return Observable.defer(() -> {
            Object sticky = stickyEvents.get(tag);
            Observable<T> live = toObservable(tag, type);
            return type.isInstance(sticky) ? live.startWith(type.cast(sticky)) : live;
        });
    }

    /**
     * The same as {@link #toObservableSticky(String, Class)}.
     */
    public <T> Observable<T> toStickyObservable(String tag, Class<T> type) {
        return toObservableSticky(tag, type);
    }

    /**
     * The same as {@link #toObservableSticky(String, Class)}.
     */
    public <T> Observable<T> observeSticky(String tag, Class<T> type) {
        return toObservableSticky(tag, type);
    }

    /** An event together with the tag it was posted under. */
    private static final class TaggedEvent {
        final String tag;
        final Object event;

        TaggedEvent(String tag, Object event) {
            this.tag = tag;
            this.event = event;
        }
    }
}
