package zensania.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;

// The model's geometry is not in this project: its layer is an empty mesh.
public class Modelone2 {
	/**
	 * ClientStartTest expects this exact id in the client log, as
	 * create_structures_arise:modelone_2#main, so renaming it breaks that check.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("create_structures_arise", "modelone_2"), "main");

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.create(new MeshDefinition(), 64, 64);
	}
}
