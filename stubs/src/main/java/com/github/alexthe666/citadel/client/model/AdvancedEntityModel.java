// Stand-in for Citadel's AdvancedEntityModel: an entity model whose parts go back to their default
// pose on request.
package com.github.alexthe666.citadel.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AdvancedEntityModel<T extends Entity> extends EntityModel<T> {
    public abstract Iterable<ModelPart> getAllParts();

    public void resetToDefaultPose() {
        getAllParts().forEach(ModelPart::m_233569_);
    }
}
