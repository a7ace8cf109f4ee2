// Stand-in for Minecraft's ChunkAccess: a 16x16 column of a level, holding attachments.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class ChunkAccess extends AttachmentHolder {
    protected final ChunkPos chunkPos;

    protected ChunkAccess(ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }
}
