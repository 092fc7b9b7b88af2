// Stand-in for the game's client start: loads the mod on the client side and builds each model layer that the mod bus registers.
package standin;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class StandInClient {
	private StandInClient() {
	}

	public static void main(String[] args) throws Exception {
		StandInModLoader.loadMod(Dist.CLIENT);
		EntityRenderersEvent.RegisterLayerDefinitions event = StandInModLoader.MOD_BUS.post(new EntityRenderersEvent.RegisterLayerDefinitions());
		event.getLayerDefinitions().forEach((location, definition) ->
				System.out.println("Registered model layer " + location + ": " + definition.get()));
	}
}
