/*
 * Supplies the stored messages as one list of per-package groups through an RxJava Flowable.
 */
package notify.repository;

import io.reactivex.Flowable;

import notify.model.MessageList;

import java.util.List;

/**
 * The stored messages grouped by package, read when subscribed.
 */
public interface MessageSource {
    Flowable<List<MessageList>> query();
}
