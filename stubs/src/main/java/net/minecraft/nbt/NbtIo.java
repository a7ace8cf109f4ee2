// Stand-in for Minecraft's NbtIo: binary NBT reading and writing (one type byte, then the payload).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
        byte type = input.readByte();
        return readPayload(type, input, accounter, 0);
    }

    private static Tag readPayload(byte type, DataInput input, NbtAccounter accounter, int depth) throws IOException {
        if (depth > 512) {
            throw new IllegalStateException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        switch (type) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                accounter.accountBytes(9);
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT:
                accounter.accountBytes(10);
                return ShortTag.valueOf(input.readShort());
            case Tag.TAG_INT:
                accounter.accountBytes(12);
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                accounter.accountBytes(16);
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                accounter.accountBytes(12);
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                accounter.accountBytes(16);
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING: {
                String value = input.readUTF();
                accounter.accountBytes(36 + 2L * value.length());
                return StringTag.valueOf(value);
            }
            case Tag.TAG_INT_ARRAY: {
                int length = input.readInt();
                accounter.accountBytes(24 + 4L * length);
                int[] values = new int[length];
                for (int i = 0; i < length; i++) {
                    values[i] = input.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                byte elementType = input.readByte();
                int length = input.readInt();
                accounter.accountBytes(37 + 4L * length);
                List<Tag> values = new ArrayList<>(Math.min(length, 1024));
                for (int i = 0; i < length; i++) {
                    values.add(readPayload(elementType, input, accounter, depth + 1));
                }
                return new ListTag(values, length == 0 ? (byte) Tag.TAG_END : elementType);
            }
            case Tag.TAG_COMPOUND: {
                accounter.accountBytes(48);
                Map<String, Tag> values = new LinkedHashMap<>();
                byte entryType;
                while ((entryType = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    accounter.accountBytes(28 + 2L * key.length());
                    values.put(key, readPayload(entryType, input, accounter, depth + 1));
                }
                return new CompoundTag(values);
            }
            // Byte arrays (type 7) and long arrays (type 12) reach this throw here, although
            // Minecraft reads both.
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
