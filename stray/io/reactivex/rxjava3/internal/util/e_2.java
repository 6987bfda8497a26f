package io.reactivex.rxjava3.internal.util;

import io.reactivex.rxjava3.core.q;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility methods that serialize onNext calls with terminal events through a wip counter.
 */
public final class e_2 {
    /**
     * Terminates the consumer if no emission is in progress;
     * otherwise the emitting thread terminates it.
     *
     * @param observer the target consumer
     * @param wip drain indicator (0 -> 1 means won the race)
     * @param errors the holder of error
     */
    public static void a(q<?> observer, AtomicInteger wip, AtomicThrowable errors) {
        // A 0 result means no onNext is running, so this thread terminates the consumer. The
        // increment is never undone, so wip stays non-zero and any later e or f call drops its
        // item.
        if (wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(observer);
        }
    }

    /**
     * Terminates the consumer if no emission is in progress;
     * otherwise the emitting thread terminates it.
     *
     * @param subscriber the target consumer
     * @param wip drain indicator (0 -> 1 means won the race)
     * @param errors the holder of error
     */
    public static void b(g.a.c<?> subscriber, AtomicInteger wip, AtomicThrowable errors) {
        // Same rule as a: the winner terminates, and the leftover count blocks later emissions.
        if (wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(subscriber);
        }
    }

    /**
     * Adds the error and terminates the consumer if no emission is in progress.
     * @param observer the target observer
     * @param ex the exception to add to the errors
     * @param wip the wip counter
     * @param errors the atomic error container
     */
    public static void c(q<?> observer, Throwable ex, AtomicInteger wip, AtomicThrowable errors) {
        // Only an error the container accepts goes on to terminate. If it is rejected, no signal
        // is sent to the consumer from here.
        if (errors.tryAddThrowableOrReport(ex)) {
            if (wip.getAndIncrement() == 0) {
                errors.tryTerminateConsumer(observer);
            }
        }
    }

    /**
     * Adds the error and terminates the consumer if no emission is in progress.
     * @param subscriber the target consumer
     * @param ex the exception to add to the errors
     * @param wip the wip counter
     * @param errors the atomic error container
     */
    public static void d(g.a.c<?> subscriber, Throwable ex, AtomicInteger wip, AtomicThrowable errors) {
        if (errors.tryAddThrowableOrReport(ex)) {
            if (wip.getAndIncrement() == 0) {
                errors.tryTerminateConsumer(subscriber);
            }
        }
    }

    /**
     * Emits the item if no other emission or termination is in progress, and
     * terminates the consumer if a terminal event arrived during the emission.
     * @param <T> the value type
     * @param observer the target observer
     * @param value the value to emit
     * @param wip the wip counter
     * @param errors the atomic error container
     */
    public static <T> void e(q<? super T> observer, T value,
            AtomicInteger wip, AtomicThrowable errors) {

        // The plain get() skips the CAS while busy. If the CAS is lost, the value is dropped, not
        // queued.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);

            // Non-zero means a terminal call arrived during onNext and incremented wip, so this
            // thread delivers it. Example: 1, then c makes it 2, and the decrement leaves 1.
            if (wip.decrementAndGet() != 0) {
                errors.tryTerminateConsumer(observer);
            }
        }
    }

    /**
     * Emits the item if no other emission or termination is in progress, and
     * terminates the consumer if a terminal event arrived during the emission.
     * @param <T> the value type
     * @param subscriber the target consumer
     * @param value the value to emit
     * @param wip the wip counter
     * @param errors the atomic error container
     * @return true if the item was emitted and no terminal event arrived meanwhile
     */
    public static <T> boolean f(g.a.c<? super T> subscriber, T value, AtomicInteger wip,
            AtomicThrowable errors) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(value);

            // Zero means nothing arrived meanwhile. Otherwise this thread terminates the consumer
            // and false is returned.
            if (wip.decrementAndGet() == 0) {
                return true;
            }
            errors.tryTerminateConsumer(subscriber);
        }
        return false;
    }

}
