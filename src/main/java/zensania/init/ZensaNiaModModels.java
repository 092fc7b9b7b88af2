/*
 * Registers the Modelone2 entity model layer on the client, pairing its layer location with the
 * createBodyLayer factory when layer definitions are collected.
 */
package zensania.init;

import zensania.client.model.Modelone2;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(Dist.CLIENT)
public class ZensaNiaModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(Modelone2.LAYER_LOCATION, Modelone2::createBodyLayer);
	}
}
