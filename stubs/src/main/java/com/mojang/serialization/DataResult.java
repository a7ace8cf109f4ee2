// Stand-in for DataFixerUpper's DataResult: a decoded/encoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * DataResult is an interface in DataFixerUpper with Success and Error records; here it is one
 * final class holding a value, a success flag and a message supplier.
 */
public final class DataResult<R> {
    private final R value;
    private final boolean success;
    private final Supplier<String> message;

    private DataResult(R value, boolean success, Supplier<String> message) {
        this.value = value;
        this.success = success;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, true, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // Errors here never carry a partial result, so Error's partial is always empty and map or
        // mapError on a failure has nothing to carry over; DataFixerUpper also has an error
        // overload taking a partial value, and it tracks a lifecycle on each result.
        return new DataResult<>(null, false, message);
    }

    public boolean isError() {
        return !success;
    }

    public Optional<R> result() {
        return success ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return success ? Optional.empty() : Optional.of(new Error<>(message, Optional.ofNullable(value)));
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (!success) {
            throw exceptionSupplier.apply(message.get());
        }
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (success) {
            return success(function.apply(value));
        }
        return new DataResult<>(null, false, message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (!success) {
            return new DataResult<>(null, false, message);
        }
        return function.apply(value);
    }

    public DataResult<R> mapError(Function<String, String> function) {
        if (success) {
            return this;
        }
        Supplier<String> old = message;
        return new DataResult<>(value, false, () -> function.apply(old.get()));
    }

    public DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (success) {
            consumer.accept(value);
        }
        return this;
    }

    @Override
    public String toString() {
        return success ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message.get() + "']";
    }

    /** The failed side of a result: its message and any partial value. */
    public static final class Error<R> {
        private final Supplier<String> messageSupplier;
        private final Optional<R> partial;

        Error(Supplier<String> messageSupplier, Optional<R> partial) {
            this.messageSupplier = messageSupplier;
            this.partial = partial;
        }

        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "']";
        }
    }
}
