// Stand-in for Minecraft's NbtOps: the DynamicOps of NBT tags, so codecs read and write tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag emptyMap() {
        return new CompoundTag();
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        // An all-int stream stays a ListTag of IntTags here, and mixed element types throw from
        // ListTag; Minecraft's NbtOps builds an IntArrayTag from ints, and byte or long array tags
        // from bytes or longs.
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        if (input instanceof NumericTag numeric) {
            return DataResult.success(numeric.getAsNumber());
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        if (input instanceof StringTag string) {
            return DataResult.success(string.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.stream());
        }
        if (input instanceof IntArrayTag array) {
            return DataResult.success(Arrays.stream(array.getAsIntArray()).mapToObj(IntTag::valueOf));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        return DataResult.success(new MapLike<>() {
            @Override
            public Tag get(String key) {
                return compound.get(key);
            }

            @Override
            public Stream<Pair<Tag, Tag>> entries() {
                return compound.getAllKeys().stream().map(key -> Pair.of(StringTag.valueOf(key), compound.get(key)));
            }

            @Override
            public String toString() {
                return compound.toString();
            }
        });
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return getMap(input).map(MapLike::entries);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        return mergeToMap(map, Map.of(key, value));
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Map<Tag, Tag> values) {
        if (!(map instanceof CompoundTag) && !(map instanceof EndTag)) {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        }
        CompoundTag result = map instanceof CompoundTag compound ? shallowCopy(compound) : new CompoundTag();
        for (Map.Entry<Tag, Tag> entry : values.entrySet()) {
            if (!(entry.getKey() instanceof StringTag key)) {
                Tag badKey = entry.getKey();
                return DataResult.error(() -> "key is not a string: " + badKey);
            }
            result.put(key.getAsString(), entry.getValue());
        }
        return DataResult.success(result);
    }

    private static CompoundTag shallowCopy(CompoundTag compound) {
        CompoundTag copy = new CompoundTag();
        for (String key : compound.getAllKeys()) {
            copy.put(key, compound.get(key));
        }
        return copy;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            @SuppressWarnings("unchecked")
            U same = (U) input;
            return same;
        }
        if (input instanceof EndTag) {
            return outOps.empty();
        } else if (input instanceof ByteTag tag) {
            return outOps.createByte(tag.getAsByte());
        } else if (input instanceof ShortTag tag) {
            return outOps.createShort(tag.getAsShort());
        } else if (input instanceof IntTag tag) {
            return outOps.createInt(tag.getAsInt());
        } else if (input instanceof LongTag tag) {
            return outOps.createLong(tag.getAsLong());
        } else if (input instanceof FloatTag tag) {
            return outOps.createFloat(tag.getAsFloat());
        } else if (input instanceof DoubleTag tag) {
            return outOps.createDouble(tag.getAsDouble());
        } else if (input instanceof StringTag tag) {
            return outOps.createString(tag.getAsString());
        } else if (input instanceof IntArrayTag tag) {
            return outOps.createList(Arrays.stream(tag.getAsIntArray()).mapToObj(outOps::createInt));
        } else if (input instanceof ListTag tag) {
            List<U> converted = tag.stream().map(element -> convertTo(outOps, element)).collect(Collectors.toList());
            return outOps.createList(converted.stream());
        } else if (input instanceof CompoundTag tag) {
            Map<U, U> converted = new LinkedHashMap<>();
            for (String key : tag.getAllKeys()) {
                converted.put(outOps.createString(key), convertTo(outOps, tag.get(key)));
            }
            return outOps.mergeToMap(outOps.emptyMap(), converted).getOrThrow();
        }
        throw new IllegalStateException("Unknown tag " + input);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
