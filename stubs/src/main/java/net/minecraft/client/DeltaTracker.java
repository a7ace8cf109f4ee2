// Stand-in for Minecraft's DeltaTracker: the partial tick and elapsed ticks of a frame.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaTicks();

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** The host's frame clock: one frame per tick, drawn at the given partial tick. */
    class Timer implements DeltaTracker {
        /**
         * The partial tick is fixed at 1 here, where Minecraft's varies each frame between 0 and
         * 1.
         */
        private float partialTick = 1.0F;

        @Override
        public float getGameTimeDeltaTicks() {
            return 1.0F;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return runsNormally ? partialTick : 1.0F;
        }
    }
}
