// Stand-in for DataFixerUpper's Codec: encodes a value to and decodes it from any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** A codec built from an encode function and a decode function (with the ops as argument). */
    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // The prefix is ignored, unlike DataFixerUpper's primitive codecs, which merge the
                // value into the prefix.
                return encoder.encode(input, ops);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }

    /** Encode half of Codec.of(). */
    interface Encoder<A> {
        <T> DataResult<T> encode(A input, DynamicOps<T> ops);
    }

    /** Decode half of Codec.of(). */
    interface Decoder<A> {
        <T> DataResult<A> decode(DynamicOps<T> ops, T input);
    }

    Codec<Boolean> BOOL = of(
            new Encoder<>() {
                @Override
                public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops) {
                    return DataResult.success(ops.createBoolean(input));
                }
            },
            new Decoder<>() {
                @Override
                public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T input) {
                    return ops.getBooleanValue(input);
                }
            });

    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Long> LONG = numeric(Number::longValue);
    Codec<Float> FLOAT = numeric(Number::floatValue);
    Codec<Double> DOUBLE = numeric(Number::doubleValue);

    Codec<String> STRING = of(
            new Encoder<>() {
                @Override
                public <T> DataResult<T> encode(String input, DynamicOps<T> ops) {
                    return DataResult.success(ops.createString(input));
                }
            },
            new Decoder<>() {
                @Override
                public <T> DataResult<String> decode(DynamicOps<T> ops, T input) {
                    return ops.getStringValue(input);
                }
            });

    private static <N extends Number> Codec<N> numeric(Function<Number, N> convert) {
        return of(
                new Encoder<>() {
                    @Override
                    public <T> DataResult<T> encode(N input, DynamicOps<T> ops) {
                        if (input instanceof Integer i) {
                            return DataResult.success(ops.createInt(i));
                        } else if (input instanceof Long l) {
                            return DataResult.success(ops.createLong(l));
                        } else if (input instanceof Float f) {
                            return DataResult.success(ops.createFloat(f));
                        }
                        return DataResult.success(ops.createDouble(input.doubleValue()));
                    }
                },
                new Decoder<>() {
                    @Override
                    public <T> DataResult<N> decode(DynamicOps<T> ops, T input) {
                        return ops.getNumberValue(input).map(convert);
                    }
                });
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(prefix == null || prefix.equals(ops.empty()) ? ops.emptyMap() : prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return DataResult.success(Pair.of(value.get(), input));
            }
        };
    }

    /** A map whose keys and values each go through their own codec; the decoded map is read-only. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> entries = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, entry.getKey());
                    if (key.isError()) {
                        return DataResult.error(() -> "Key " + entry.getKey() + ": " + key.error().get().message());
                    }
                    DataResult<T> value = valueCodec.encodeStart(ops, entry.getValue());
                    if (value.isError()) {
                        return DataResult.error(() -> "Value of " + entry.getKey() + ": " + value.error().get().message());
                    }
                    entries.put(key.result().get(), value.result().get());
                }
                T start = prefix == null || prefix.equals(ops.empty()) ? ops.emptyMap() : prefix;
                return ops.mergeToMap(start, entries);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<K, V> map = new LinkedHashMap<>();
                    for (Pair<T, T> entry : (Iterable<Pair<T, T>>) stream::iterator) {
                        DataResult<K> key = keyCodec.parse(ops, entry.getFirst());
                        // Stops at the first bad entry with no partial map; DataFixerUpper's map
                        // codec reads every entry and keeps the good ones as a partial result.
                        if (key.isError()) {
                            return DataResult.error(() -> "Key " + entry.getFirst() + ": " + key.error().get().message());
                        }
                        DataResult<V> value = valueCodec.parse(ops, entry.getSecond());
                        if (value.isError()) {
                            return DataResult.error(() -> "Value of " + entry.getFirst() + ": " + value.error().get().message());
                        }
                        map.put(key.result().get(), value.result().get());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableMap(map), input));
                });
            }
        };
    }

    /** A list of values; the decoded list is read-only. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> encoded = new ArrayList<>();
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> result = element.encodeStart(ops, input.get(i));
                    if (result.isError()) {
                        int index = i;
                        return DataResult.error(() -> "Element " + index + ": " + result.error().get().message());
                    }
                    encoded.add(result.result().orElse(ops.empty()));
                }
                // The prefix is ignored, unlike DataFixerUpper's list codec, which builds the list
                // onto the prefix.
                return DataResult.success(ops.createList(encoded.stream()));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> list = new ArrayList<>();
                    for (T item : (Iterable<T>) stream::iterator) {
                        DataResult<A> result = element.parse(ops, item);
                        // Stops at the first bad element with no partial list; DataFixerUpper's
                        // list codec reads every element and keeps the good ones as a partial
                        // result.
                        if (result.isError()) {
                            int index = list.size();
                            return DataResult.error(() -> "Element " + index + ": " + result.error().get().message());
                        }
                        list.add(result.result().orElse(null));
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableList(list), input));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> base.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return base.decode(ops, input).flatMap(pair ->
                        to.apply(pair.getFirst()).map(s -> Pair.of((S) s, pair.getSecond())));
            }
        };
    }

    /** This codec stored under one key of a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + input);
                }
                return codec.parse(ops, value).mapError(message -> name + ": " + message);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, codec.encodeStart(ops, input));
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + codec + "]";
            }
        };
    }

    /** An optional key: absent decodes to empty, empty encodes nothing; a present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.success(Optional.empty());
                }
                return codec.parse(ops, value).map(Optional::of).mapError(message -> name + ": " + message);
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                if (input.isPresent()) {
                    prefix.add(name, codec.encodeStart(ops, input.get()));
                }
                return prefix;
            }
        };
    }

    /** An optional key with a default; the default value itself is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // A null value also writes nothing here; DataFixerUpper's version passes it to
        // Optional.of, which throws.
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> a == null || a.equals(defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
