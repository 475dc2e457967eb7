// Stand-in for Minecraft's block state property, with the value a block's default state takes.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name, T defaultValue) {
}
