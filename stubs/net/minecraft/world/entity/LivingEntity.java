// Stand-in for Minecraft's living entity; a changed equipment slot posts LivingEquipmentChangeEvent.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

public class LivingEntity extends Entity {
    private final Set<MobEffect> effects = new HashSet<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected boolean fallFlying;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void addEffect(MobEffect effect) { effects.add(effect); }

    public boolean hasEffect(MobEffect effect) { return effects.contains(effect); }

    public boolean isFallFlying() { return fallFlying; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack from = getItemBySlot(slot);
        equipment.put(slot, stack);
        // Posts the event at once and only when the item differs, unlike Minecraft, which detects
        // changes during the entity's tick and compares whole stacks.
        if (from.getItem() != stack.getItem()) NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this));
    }
}
