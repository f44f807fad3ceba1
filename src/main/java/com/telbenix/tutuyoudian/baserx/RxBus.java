/*
 * Backed by a ConcurrentHashMap from tag to a CopyOnWriteArrayList of subjects, so register,
 * unregister and post may run on different threads. A post can loop over a list while another
 * thread changes it. A tag whose list has emptied keeps its entry, and posts to it go nowhere.
 */
package com.telbenix.tutuyoudian.baserx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The one app-wide event bus: each registration under a name gets its own subject, and a post
 * goes to every subject registered under that name. A post with no registration is dropped.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<String, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(String tag) {
        // Serialized so that posts from several threads reach a subscriber one at a time.
        Subject<Object, Object> subject = PublishSubject.create().toSerialized();
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            // putIfAbsent followed by get means that if two threads register a new tag at once,
            // both end up with the same list.
            subjects.putIfAbsent(tag, new CopyOnWriteArrayList<>());
            list = subjects.get(tag);
        }
        list.add(subject);
        return (Observable<T>) subject;
    }

    public void unregister(String tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            // Needs the very object that register returned; an observable derived from it, e.g. by
            // observeOn, matches nothing.
            list.remove(observable);
        }
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        // Only current subscribers receive the post; nothing is replayed to later ones.
        for (Subject<Object, Object> subject : list) {
            subject.onNext(content);
        }
    }
}
