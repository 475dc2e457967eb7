// Stand-in for NeoForge's mod container: making one loads its mod id into the mod list.
package net.neoforged.fml;

public class ModContainer {
    public ModContainer(String modId) {
        ModList.get().loaded.add(modId);
    }
}
