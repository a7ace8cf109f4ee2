// Stand-in for playerAnimator's KeyframeAnimation: an animation read from an emote JSON (keyframes per part and axis).
package dev.kosmx.playerAnim.core.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class KeyframeAnimation {
    private final String name;
    private final int beginTick;
    private final int endTick;
    private final int stopTick;
    private final int returnToTick;
    private final boolean isInfinite;
    /** part name -> axis name -> tick -> value */
    private final Map<String, Map<String, TreeMap<Integer, Float>>> tracks;

    private KeyframeAnimation(String name, int beginTick, int endTick, int stopTick, int returnToTick, boolean isInfinite, Map<String, Map<String, TreeMap<Integer, Float>>> tracks) {
        this.name = name;
        this.beginTick = beginTick;
        this.endTick = endTick;
        this.stopTick = stopTick;
        this.returnToTick = returnToTick;
        this.isInfinite = isInfinite;
        this.tracks = tracks;
    }

    /**
     * Reads an emote JSON: top-level "name" (else the given default), and "emote" with beginTick, endTick, stopTick,
     * isLoop, returnTick and "moves" (each a "tick" plus parts like "head": {"pitch": .., "yaw": .., "x": ..}).
     */
    public static KeyframeAnimation fromJson(String defaultName, JsonObject root) {
        String name = root.has("name") ? root.get("name").getAsString() : defaultName;
        JsonObject emote = root.has("emote") ? root.getAsJsonObject("emote") : new JsonObject();
        int beginTick = intOr(emote, "beginTick", 0);
        int endTick = Math.max(intOr(emote, "endTick", 0), beginTick);
        int stopTick = Math.max(intOr(emote, "stopTick", endTick), endTick);
        boolean loop = emote.has("isLoop") && emote.get("isLoop").getAsBoolean();
        int returnTick = intOr(emote, "returnTick", beginTick);
        Map<String, Map<String, TreeMap<Integer, Float>>> tracks = new HashMap<>();
        if (emote.has("moves")) {
            for (JsonElement moveElement : emote.getAsJsonArray("moves")) {
                JsonObject move = moveElement.getAsJsonObject();
                int tick = intOr(move, "tick", 0);
                for (Map.Entry<String, JsonElement> entry : move.entrySet()) {
                    if (!entry.getValue().isJsonObject()) {
                        continue;
                    }
                    String part = entry.getKey().equals("torso") ? "body" : entry.getKey();
                    for (Map.Entry<String, JsonElement> axis : entry.getValue().getAsJsonObject().entrySet()) {
                        if (axis.getValue().isJsonPrimitive() && axis.getValue().getAsJsonPrimitive().isNumber()) {
                            tracks.computeIfAbsent(part, p -> new HashMap<>()).computeIfAbsent(axis.getKey(), a -> new TreeMap<>()).put(tick, axis.getValue().getAsFloat());
                        }
                    }
                }
            }
        }
        return new KeyframeAnimation(name, beginTick, endTick, stopTick, returnTick, loop, tracks);
    }

    private static int intOr(JsonObject object, String key, int fallback) {
        return object.has(key) ? object.get(key).getAsInt() : fallback;
    }

    public String getName() {
        return name;
    }

    public int getEndTick() {
        return endTick;
    }

    public int getStopTick() {
        return stopTick;
    }

    public int getReturnToTick() {
        return returnToTick;
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    /** The part's transform at the tick; axes without keyframes keep value0's component. */
    public Vec3f sample(String part, TransformType type, float tick, Vec3f value0) {
        Map<String, TreeMap<Integer, Float>> partTracks = tracks.get(part);
        if (partTracks == null) {
            return value0;
        }
        String[] axes = switch (type) {
            case POSITION -> new String[] {"x", "y", "z"};
            case ROTATION -> new String[] {"pitch", "yaw", "roll"};
            case BEND -> new String[] {"axis", "bend", "unused"};
            case SCALE -> new String[] {"scaleX", "scaleY", "scaleZ"};
        };
        return new Vec3f(
                sampleAxis(partTracks.get(axes[0]), tick, value0.getX()),
                sampleAxis(partTracks.get(axes[1]), tick, value0.getY()),
                sampleAxis(partTracks.get(axes[2]), tick, value0.getZ()));
    }

    /** Linear between keyframes; from the default at tick 0 to the first keyframe; the last value after it. */
    private static float sampleAxis(TreeMap<Integer, Float> track, float tick, float defaultValue) {
        if (track == null || track.isEmpty()) {
            return defaultValue;
        }
        Map.Entry<Integer, Float> before = track.floorEntry((int) Math.floor(tick));
        Map.Entry<Integer, Float> after = track.ceilingEntry((int) Math.ceil(tick));
        float fromTick = before == null ? 0.0F : before.getKey();
        float fromValue = before == null ? defaultValue : before.getValue();
        if (after == null) {
            return fromValue;
        }
        if (after.getKey() <= fromTick) {
            return after.getValue();
        }
        // Only straight-line interpolation happens in this stub; the library's keyframes also
        // carry an easing, taken from each move's "easing" field, which this stub never reads.
        float progress = (tick - fromTick) / (after.getKey() - fromTick);
        return fromValue + (after.getValue() - fromValue) * progress;
    }
}
