// Stand-in for Minecraft's torch.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock() {
        super("torch", 14, false, true);
    }
}
