// Stand-in for DataFixerUpper's RecordBuilder: collects the fields of one encoded record.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RecordBuilder is an interface in DataFixerUpper; here it is a single class over an ordered map.
 */
public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> fields = new LinkedHashMap<>();
    private String error;

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(String key, T value) {
        fields.put(ops.createString(key), value);
        return this;
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.ifSuccess(v -> add(key, v));
        value.error().ifPresent(e -> withError(key + ": " + e.message()));
        return this;
    }

    public RecordBuilder<T> withError(String message) {
        error = error == null ? message : error + "; " + message;
        return this;
    }

    public DataResult<T> build(T prefix) {
        if (error != null) {
            String message = error;
            return DataResult.error(() -> message);
        }
        T start = prefix == null || prefix.equals(ops.empty()) ? ops.emptyMap() : prefix;
        return ops.mergeToMap(start, fields);
    }
}
