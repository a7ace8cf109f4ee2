// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec, awaiting their constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class Products {
    private Products() {
    }

    /**
     * The record codec of fields: decodes every field (reporting all failures), then builds the
     * record; encodes each field from its getter.
     */
    @SuppressWarnings("unchecked")
    static <R> RecordCodecBuilder<R, R> build(RecordCodecBuilder<?, ?>[] fields, Function<Object[], R> constructor) {
        MapCodec<R> codec = new MapCodec<>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[fields.length];
                StringBuilder errors = null;
                for (int i = 0; i < fields.length; i++) {
                    DataResult<?> result = fields[i].fieldCodec().decode(ops, input);
                    if (result.isError()) {
                        String message = result.error().get().message();
                        errors = errors == null ? new StringBuilder(message) : errors.append("; ").append(message);
                    } else {
                        values[i] = result.result().orElse(null);
                    }
                }
                // Any failed field gives a bare error with no value; DataFixerUpper keeps a
                // partial record when every field still has a partial value.
                if (errors != null) {
                    String message = errors.toString();
                    return DataResult.error(() -> message);
                }
                return DataResult.success(constructor.apply(values));
            }

            @Override
            public <T> RecordBuilder<T> encode(R input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                for (RecordCodecBuilder<?, ?> field : fields) {
                    RecordCodecBuilder<R, Object> typed = (RecordCodecBuilder<R, Object>) field;
                    typed.fieldCodec().encode(typed.getter().apply(input), ops, prefix);
                }
                return prefix;
            }
        };
        return RecordCodecBuilder.of(Function.identity(), codec);
    }

    /** 1 grouped field. */
    public static final class P1<F, T1> {
        private final RecordCodecBuilder<?, T1> t1;

        public P1(RecordCodecBuilder<?, T1> t1) {
            this.t1 = t1;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function<T1, R> function) {
            // The instance argument is ignored; DataFixerUpper's apply combines the fields through
            // it.
            return build(new RecordCodecBuilder<?, ?>[] {t1}, v -> function.apply((T1) v[0]));
        }
    }

    /** 2 grouped fields. */
    public static final class P2<F, T1, T2> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;

        public P2(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, BiFunction<T1, T2, R> function) {
            return build(new RecordCodecBuilder<?, ?>[] {t1, t2}, v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    /** 3 grouped fields. */
    public static final class P3<F, T1, T2, T3> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        private final RecordCodecBuilder<?, T3> t3;

        public P3(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function3<T1, T2, T3, R> function) {
            return build(new RecordCodecBuilder<?, ?>[] {t1, t2, t3}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    /** 4 grouped fields. */
    public static final class P4<F, T1, T2, T3, T4> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        private final RecordCodecBuilder<?, T3> t3;
        private final RecordCodecBuilder<?, T4> t4;

        public P4(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function4<T1, T2, T3, T4, R> function) {
            return build(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    /** 5 grouped fields. */
    public static final class P5<F, T1, T2, T3, T4, T5> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        private final RecordCodecBuilder<?, T3> t3;
        private final RecordCodecBuilder<?, T4> t4;
        private final RecordCodecBuilder<?, T5> t5;

        public P5(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return build(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4, t5}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    /** 7 grouped fields. */
    public static final class P7<F, T1, T2, T3, T4, T5, T6, T7> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        private final RecordCodecBuilder<?, T3> t3;
        private final RecordCodecBuilder<?, T4> t4;
        private final RecordCodecBuilder<?, T5> t5;
        private final RecordCodecBuilder<?, T6> t6;
        private final RecordCodecBuilder<?, T7> t7;

        public P7(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6, RecordCodecBuilder<?, T7> t7) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
            this.t7 = t7;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return build(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4, t5, t6, t7}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }

    /** 8 grouped fields. */
    public static final class P8<F, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final RecordCodecBuilder<?, T1> t1;
        private final RecordCodecBuilder<?, T2> t2;
        private final RecordCodecBuilder<?, T3> t3;
        private final RecordCodecBuilder<?, T4> t4;
        private final RecordCodecBuilder<?, T5> t5;
        private final RecordCodecBuilder<?, T6> t6;
        private final RecordCodecBuilder<?, T7> t7;
        private final RecordCodecBuilder<?, T8> t8;

        public P8(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6, RecordCodecBuilder<?, T7> t7, RecordCodecBuilder<?, T8> t8) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
            this.t7 = t7;
            this.t8 = t8;
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return build(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4, t5, t6, t7, t8}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }
}
