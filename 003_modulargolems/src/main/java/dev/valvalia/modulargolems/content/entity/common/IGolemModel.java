package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.modulargolems.content.core.IGolemPart;

import net.minecraft.client.model.EntityModel;

/**
 * A golem's model. The golem renderers, their layers and the shoulder poses take any model of
 * this kind, together with the golem type it draws.
 */
public interface IGolemModel<T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>, M extends EntityModel<T> & IGolemModel<T, P, M>> {
}
