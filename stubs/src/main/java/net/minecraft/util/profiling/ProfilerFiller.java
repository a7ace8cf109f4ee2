// Stand-in for Minecraft's ProfilerFiller: profiler sections (nothing is measured here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
        @Override
        public void push(String name) {
        }

        @Override
        public void pop() {
        }
    };

    void push(String name);

    void pop();
}
